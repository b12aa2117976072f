/*
 * Contract for a component that repairs an authenticated request before it is sent, or a failed
 * response afterwards. It reports the outcome through ResolverResultCallback.
 */
package com.pelnenix.sdk.network.cheggapiclient;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.APIRequest;

public interface RequestResolver {

	public interface ResolverResultCallback {
		void onResolveFailure(RequestResolver resolver, PelnenixAPIError error);

		void onResolveSuccess(RequestResolver resolver);
	}

	public boolean canResolveRequest(APIRequest<?> request);

	public boolean canResolveResponse(APIRequest<?> request, APIError response);

	/**
	 * RequestResolverManager sorts resolvers by this value, lowest first. It uses a resolver only
	 * when this value is above the request's own block level.
	 */
	public int getBlockLevel();

	public void resolveRequest(APIRequest<?> request, ResolverResultCallback result);

	public void resolveResponse(APIError response, ResolverResultCallback result);
}
