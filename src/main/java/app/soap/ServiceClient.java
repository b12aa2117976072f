/*
 * Process-wide client that holds the marketing server URL, tracking server URL, application uuid
 * and timeout, and sends device registrations and tracking hits to those servers. registerDevice
 * builds a form of device and OS details and skips the call when the registration stored in
 * SharedPreferences already matches. Otherwise it posts the form through sendPost and saves the
 * sent values only after the post returns without throwing. trackImpression and trackClick share
 * one GET to the tracking server that differs only in a type number. A missing URL or uuid ends in
 * a ServiceException, except that registerDevice returns silently when no uuid is set.
 */
package app.soap;

import android.content.Context;
import android.content.SharedPreferences;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

@Instrumented
public class ServiceClient {

	private static final String TRACKING_PATH = "r/";
	private static final String REGISTER_PATH = "nms/mobile/1/registerAndroid.jssp";
	private static final String PREF_KEY_PREFIX    = "Neolane_Android_SDK_";
	

	/**
	 * Created eagerly, and the private constructor leaves getInstance as the only way to reach it,
	 * so settings made by one caller are seen by all.
	 */
	private static ServiceClient instance = new ServiceClient();

	// Url of the marketing server.
	private String marketingServerUrl;

	// Url of the tracking server
	private String trackingServerUrl;

	// Application uuid on the marketing server
	private String mobileAppUuid;
	/**
	 * Milliseconds. sendPost applies it as the connect timeout only when it is above zero.
	 */
	private int timeout = 30000;

	private ServiceClient() {

	}

	public static ServiceClient getInstance() {
		return instance;
	}

	/**
	 * Get the mobile application uuid
	 * 
	 * @return The uuid
	 */
	public synchronized String getMobileAppUuid() {
		return mobileAppUuid;
	}

	public synchronized String getMarketingServerUrl() {
		return marketingServerUrl;
	}

	public synchronized void setTrackingServerUrl(String trackingServerUrl) {
		this.trackingServerUrl = trackingServerUrl;
		// Adds a trailing separator so the tracking path can be appended directly. For example, a
		// base ending in "track" becomes "track/", and trackClick then adds "r/".
		if (!this.trackingServerUrl.endsWith("/")
				&& !this.trackingServerUrl.endsWith("\\"))
			this.trackingServerUrl += "/";
	}

	public synchronized String getTrackingServerUrl() {
		return trackingServerUrl;
	}

	/**
	 * Set the mobile application uuid
	 * 
	 * @param mobileAppUuid The uuid
	 */
	public synchronized void setMobileAppUuid(String mobileAppUuid) {
		this.mobileAppUuid = mobileAppUuid;
	}

	public synchronized void setMarketingServerUrl(String marketingServer) {
		marketingServerUrl = marketingServer;
		// Same trailing-separator rule as the tracking URL, so sendPost can append the register
		// path directly.
		if (!this.marketingServerUrl.endsWith("/")
				&& !marketingServerUrl.endsWith("\\"))
			marketingServerUrl += "/";
	}

	public void setTimeout(int timeout) {
		this.timeout = timeout;
	}
	

	private String getDeviceId(Context ctx){
		String androidId;
		// Prefixing with "" turns a null ANDROID_ID into the text "null" rather than failing.
		androidId = "" + android.provider.Settings.Secure.getString(
	                      ctx.getContentResolver(), 
	                      android.provider.Settings.Secure.ANDROID_ID); 
		// The same 32-bit hash fills both halves of the UUID, so equal ANDROID_ID values always
		// give the same id string.
		return new UUID(androidId.hashCode(), androidId.hashCode()).toString();
		
	}

	public int getTimeout() {
		return this.timeout;
	}

	public void trackImpression(Integer mailingId, String destinationId)
			throws ServiceException, IOException {
		// Impressions use the shared tracking request with type 1; clicks use type 2.
		trackClick(mailingId, destinationId, 1);// track = 1 is for impression
	}

	protected void sendPost(Map<String, String> data, String url)
			throws ServiceException, IOException {

		try {
			String serverUrl = getMarketingServerUrl();
			String uuid = getMobileAppUuid();

			// The configuration is checked before any connection is opened, so a missing URL or
			// uuid fails with a coded ServiceException.
			if (serverUrl == null)
				throw new ServiceException(
						ServiceException.ERROR_MARKETING_HOST_MISSING);

			if (uuid == null)
				throw new ServiceException(
						ServiceException.ERROR_KEY_MISSING);

			URL obj = new URL(serverUrl + url);
			StringBuilder postData = new StringBuilder("");
			// Keys are written as given, and only values are URL-encoded in UTF-8; for example,
			// {"userKey": "a b"} gives userKey=a+b. Field order follows HashMap iteration.
			for (String property : data.keySet()) {
				if (postData.length() > 0)
					postData.append("&");
				postData.append(property + "=");
				postData.append(URLEncoder.encode(data.get(property), "UTF-8"));
			}

			HttpURLConnection conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(obj.openConnection());
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept-Language", "UTF-8");
			if (getTimeout() > 0)
				conn.setConnectTimeout(getTimeout());
			conn.setDoOutput(true);
			OutputStreamWriter wr = new OutputStreamWriter(
					conn.getOutputStream());
			wr.write(postData.toString());
			wr.flush();
			wr.close();

			// Any status other than 200 becomes ERROR_HTTP_STATUS carrying the server's reason
			// text.
			int code = conn.getResponseCode();
			if (code != 200)
				throw new ServiceException(ServiceException.ERROR_HTTP_STATUS,conn.getResponseMessage());
			
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream()));
			// Only the first line of the body is read. It must be "Error=<code>" or "Success", in
			// any letter case.
			String inputLine = in.readLine();
			in.close();
			conn.disconnect();

			
			if (inputLine == null)
				throw new ServiceException(ServiceException.ERROR_MALFORMED_RESPONSE);

			if (inputLine.startsWith("Error="))
			{
				// Skips the six characters of "Error=". For example, "Error=2" throws
				// ERROR_MISSING_PARAMETER, whose message comes from ErrorMessages. Non-numeric
				// text after the prefix makes valueOf throw NumberFormatException.
				Integer err = Integer.valueOf(inputLine.substring(6));
				throw new ServiceException(err);
			}
			else if (!inputLine.equalsIgnoreCase("Success"))
				throw new ServiceException(ServiceException.ERROR_MALFORMED_REQUEST);
			
		} catch (MalformedURLException e) {
			// Only a malformed URL is mapped to a code; other IO failures reach the caller as
			// IOException.
			throw new ServiceException(ServiceException.ERROR_BAD_URL);
		}

	}

	/**
	 * True only when every stored value matches what is about to be sent. A null token or user key
	 * skips that comparison. The parameter hash is compared against 0 when none was saved. Any
	 * exception while reading preferences counts as not current.
	 */
	private boolean isRegistrationCurrent(String token, String userKey,int additionalParams, Context context)
	{
		String uuid = mobileAppUuid;
		if (uuid == null)
			return false;
		
		// The preferences file is named after the application uuid, so each uuid keeps its own
		// registration record.
		SharedPreferences prefs = context.getSharedPreferences(uuid,Context.MODE_PRIVATE);
		try
		{
			if (token != null)
			{
				String tk = prefs.getString(PREF_KEY_PREFIX+"registrationToken", null); 
				if (!token.equals(tk))
					return false;
			}
			
			if (userKey != null)
			{
				String tk = prefs.getString(PREF_KEY_PREFIX+"userKey", null); 
				if (!userKey.equals(tk))
					return false;
			}
			
			int tk = prefs.getInt(PREF_KEY_PREFIX+"additionalParameters", 0); 
			if (additionalParams != tk)
				return false;
		}
		catch(Exception e)
		{
			return false;
		}
		
		return true;

	}

	public void registerDevice(String registrationToken, String userKey, Map<String,Object> additionalParams, Context context) throws ServiceException, IOException {
		if (additionalParams == null)
			additionalParams = new HashMap<String,Object>();
		
		String add = AdditionalParamsSerializer.serialize(additionalParams);	
		// Only the hash of the serialized parameters is stored, so any change in that text
		// triggers a new registration.
		Integer addKey = add.hashCode();
		
		String uuid = mobileAppUuid;
		// Without a uuid, the method returns without sending anything and without error.
		if (uuid == null)
			return;

		if (isRegistrationCurrent(registrationToken, userKey, addKey, context))
			return;
		
		Map<String, String> params = new HashMap<String, String>();
		if (registrationToken != null)
			params.put("registrationToken", registrationToken);
		params.put("mobileAppUuid", mobileAppUuid);
		if (userKey != null)
			params.put("userKey", userKey);
		params.put("deviceImei", getDeviceId(context));
		params.put("deviceName", android.os.Build.DEVICE);
		params.put("deviceModel", android.os.Build.MODEL);
		params.put("deviceBrand", android.os.Build.BRAND);
		params.put("deviceManufacturer",  android.os.Build.MANUFACTURER);
		params.put("osName", "android");
		params.put("osVersion", android.os.Build.VERSION.RELEASE);
		params.put("osLanguage", context.getResources().getConfiguration().locale.getDisplayName());
		params.put("additionalParams", add);
		
		// If this throws, nothing is saved, so the next call tries the registration again.
		sendPost(params, REGISTER_PATH);
		
		//No exception, so save the registration key
		SharedPreferences prefs = context.getSharedPreferences(uuid,Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		if (registrationToken != null)
			edit.putString(PREF_KEY_PREFIX+"registrationToken", registrationToken);
		if (userKey != null)
			edit.putString(PREF_KEY_PREFIX+"userKey", userKey);
		if (add != null)
			edit.putInt(PREF_KEY_PREFIX+"additionalParameters", addKey);
		// commit writes synchronously. When reached through AsyncClient, it runs on that class's
		// worker thread.
		edit.commit();
	}

	public void trackClick(Integer mailingId, String destinationId)
			throws ServiceException, IOException {
		trackClick(mailingId, destinationId, 2);// 2 is for click

	}

	private void trackClick(Integer mailingId, String destinationId,
			Integer typeClick) throws ServiceException, IOException {

		if (this.trackingServerUrl == null)
			throw new ServiceException(ServiceException.ERROR_TRACKING_HOST_MISSING);

		// For example, mailingId 255, destinationId "d1" and type 2 append "r/?id=hff,d1,2" to the
		// tracking URL. The id is written in lowercase hex after an h.
		String url = getTrackingServerUrl() + TRACKING_PATH + "?id=h"
				+ Integer.toHexString(mailingId) + "," + destinationId + ","
				+ typeClick;

		try {
			URL obj = new URL(url);
			HttpURLConnection conn = (HttpURLConnection)URLConnectionInstrumentation.openConnection(obj.openConnection());
			conn.setRequestMethod("GET");
			// Reading the status code is what sends the request; the value itself is not used.
			conn.getResponseCode();
			conn.disconnect();
		} catch (MalformedURLException e) {
			throw new ServiceException(ServiceException.ERROR_BAD_URL);
		}
	}

}
