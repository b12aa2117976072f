package app.soap;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

/**
 * Runs each ServiceClient call on a new thread. Exactly one callback method is invoked, on that
 * background thread, not the caller's. Exceptions other than IOException and ServiceException
 * reach no callback.
 */
public class AsyncClient {
	/**
	 * The context argument is handed back unchanged. For every call in this class, onSuccess
	 * receives a null response.
	 */
	public static interface Callback
	{
		/**
		 * Called when a service error was received
		 * @param se The exception containing the error number and the request
		 * @param context The given context
		 */
		public void onError(ServiceException se, Object context);
		
		/**
		 * Called when an IO error was thrown
		 * @param ioe The IO exception
		 * @param context The given context
		 */
		public void onIoError(IOException ioe,Object context);
		
		/**
		 * Called when the call was done successfully
		 * @param response The response to the request
		 * @param context The given context
		 */
		public void onSuccess(String response,Object context);
	}
	
	private ServiceClient client;
	
	public AsyncClient(ServiceClient client)
	{
		// Rejected here so the failure shows at construction, not later inside a background
		// thread.
		if (client == null)
			throw new IllegalArgumentException("You must give a valid Neolane instance");
		
		this.client = client;
	}

	public void trackImpression(final Integer mailingId,final  String destinationId, final Callback callback,final Object context) {

		new Thread() {
			@Override
			public void run() {
				try {
					client.trackImpression(mailingId, destinationId);
					callback.onSuccess(null, context);
				} catch (IOException e) {
					callback.onIoError(e, context);
				} catch (ServiceException se) {
					callback.onError(se, context);
				}
			}
		}.start();

	}

	public void registerDevice(final String registrationToken, final String userKey, final Map<String,Object> additionalParams, final Context mContext, final Callback callback, final Object context) {

		new Thread() {
			@Override
			public void run() {
				try {
					client.registerDevice(registrationToken, userKey,additionalParams,mContext);
					callback.onSuccess(null, context);
				} catch (IOException e) {
					callback.onIoError(e, context);
				} catch (ServiceException se) {
					callback.onError(se, context);
				}
			}
		}.start();

	}
	/**
	 * Convenience overload: the callback receives a null context.
	 */
	public void trackImpression(Integer mailingId, String destinationId,Callback callback) {
		trackImpression(mailingId, destinationId,callback, null);
	}

	public void registerDevice(String registrationToken, String userKey, Map<String,Object> additionalParams, Context mContext, Callback callback) {
		registerDevice(registrationToken,userKey, additionalParams, mContext, callback, null);
	}

	public void trackClick(final Integer mailingId,final String destinationId, final Callback callback,final Object context) {
		new Thread() {
			@Override
			public void run() {
				try {
					client.trackClick(mailingId, destinationId);
					callback.onSuccess(null, context);
				} catch (IOException e) {
					callback.onIoError(e, context);
				} catch (ServiceException se) {
					callback.onError(se, context);
				}
			}
		}.start();

	}

	public void trackClick(final Integer mailingId,final String destinationId, final Callback callback) {
		trackClick(mailingId, destinationId, callback, null);
	}

}
