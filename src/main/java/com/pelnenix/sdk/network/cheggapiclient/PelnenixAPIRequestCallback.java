package com.pelnenix.sdk.network.cheggapiclient;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIRequestCallback;
import com.pelnenix.sdk.network.apiclient.ExecutionInfo;

/**
 * Callback for API request result and error callbacks
 */
public abstract class PelnenixAPIRequestCallback<RESPONSE> extends APIRequestCallback<PelnenixApiResponse<RESPONSE>> {

	/**
	 * Wraps the generic error so subclasses only implement the PelnenixAPIError overload.
	 */
	@Override
	public void onError(ExecutionInfo executionInfo, APIError error) {
		onError(executionInfo, new PelnenixAPIError(error));
	}

	/**
	 * Callback for when an API request has failed
	 *
	 * @param error
	 *            API request error
	 */
	public abstract void onError(ExecutionInfo executionInfo, PelnenixAPIError error);
}
