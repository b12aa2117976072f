package com.pelnenix.sdk.network.cheggapiclient;

import com.pelnenix.sdk.network.apiclient.APIRequest;
import com.pelnenix.sdk.network.apiclient.Method;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;

/**
 * API request to be executed by any instance of the {@link PelnenixAPIClient}
 */
public class PelnenixAPIRequest<RESPONSE> extends APIRequest<PelnenixApiResponse<RESPONSE>> {

	/**
	 * The type token must describe PelnenixApiResponse<X>, because validateResponse reads its first
	 * type argument as the result type X.
	 */
	public PelnenixAPIRequest(Method method, String url, TypeToken<PelnenixApiResponse<RESPONSE>> responseType, boolean authenticated) {
		super(method, url, responseType, authenticated);
	}

	/**
	 * Throws if the server returned errors; returns null if there is no result.
	 * Responses of requests typed with {@link Void} are not checked.
	 */
	protected PelnenixApiResponse<RESPONSE> validateResponse(PelnenixApiResponse<RESPONSE> response) throws PelnenixAPIError {
		//if no response
		if (response == null) {
			return null;
		}
		//unless the request's result type is Void
		if (responseType != null
				&& !Void.class.equals(((ParameterizedType) responseType.getType()).getActualTypeArguments()[0])) {
			//if errors are returned from the server, transform them to an error and throw.
			if (response.getErrors() != null && response.getErrors().length > 0) {
				// A non-empty error array wins over any result in the same response; the HTTP code
				// is carried into the error.
				throw new PelnenixAPIError(response.getHttpCode(), response.getErrors());
			} else {
				//validate that the result is not null.
				if (response.getResult() == null && (response.getAllResult() == null || response.getAllResult().size() <= 0)) {
					// A missing single result together with a null or empty result list counts as
					// "no result", so callers get null rather than an empty envelope.
					return null;
				}
			}
		}
		return response;
	}

	@Override
	public PelnenixApiResponse<RESPONSE> parseResponse(int statusCode, byte[] data, String responseHeaders, String contentType) throws Exception {
		// Validation runs after the base parsing, so parse failures surface before any error-array
		// check.
		PelnenixApiResponse<RESPONSE> result = super.parseResponse(statusCode, data, responseHeaders, contentType);
		return validateResponse(result);
	}

}
