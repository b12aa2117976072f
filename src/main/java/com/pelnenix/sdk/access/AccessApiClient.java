/*
 * Implements AccessApi by posting each request object, serialized by Gson as JSON, to one of two
 * fixed paths with the current user's id in a header. The async methods hand the request to
 * PelnenixAPIClient.submitRequest, which reports through the caller's callback. The blocking ones
 * call executeRequest and unwrap getResult(). When no user is logged in nothing is sent: the async
 * forms return without ever calling the callback, and the blocking forms return null.
 */
package com.pelnenix.sdk.access;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
@Instrumented
public class AccessApiClient implements AccessApi {

    /**
     * Header name; its value is userService.getPelnenixId(), read when each request is built.
     */
    private final String userIdHeader = "X-PELNENIX-USERID";
    private final String hasPath = "v1/access/_/has";
    private final String detailsPath = "v1/access/_/details";

    private PelnenixAPIClient apiClient;
    private UserService userService;

    @Inject
    public AccessApiClient(PelnenixAPIClient apiClient, UserService userService) {
        this.apiClient = apiClient;
        this.userService = userService;
    }

    @Override public void fetchAssetAccess(AssetAccessRequest assetAccessRequest,
        NetworkResult<AssetAccessResponse> callback) {

        if(!userService.isLoggedIn()) {
            // The callback is dropped here, so a caller waiting on it gets neither onSuccess nor
            // onError.
            return;
        }
        String json = GsonInstrumentation.toJson(new Gson(), assetAccessRequest);
        // The anonymous TypeToken subclass keeps the full generic type
        // PelnenixApiResponse<AssetAccessResponse>, which erasure would otherwise lose, so the
        // response body can be parsed into it.
        TypeToken<PelnenixApiResponse<AssetAccessResponse>> token = new TypeToken<PelnenixApiResponse<AssetAccessResponse>>() {};
        PelnenixAPIRequest<AssetAccessResponse> request = new PelnenixAPIRequest<>(Method.POST, hasPath, token, true);
        request.setBody(json);
        request.setBodyContentType("application/json");
        request.setHeader(userIdHeader, userService.getPelnenixId());
        apiClient.submitRequest(request, callback);
    }

    @Override public AssetAccessResponse getAssetAccess(AssetAccessRequest assetAccessRequest) {

        if(!userService.isLoggedIn()) {
            // Null here cannot be told apart from a failed call; AbstractAssetAccessService treats
            // both as nothing to store.
            return null;
        }

        String json = GsonInstrumentation.toJson(new Gson(), assetAccessRequest);
        TypeToken<PelnenixApiResponse<AssetAccessResponse>> token = new TypeToken<PelnenixApiResponse<AssetAccessResponse>>() {};
        PelnenixAPIRequest<AssetAccessResponse> request = new PelnenixAPIRequest<>(Method.POST, hasPath, token, true);
        request.setBody(json);
        request.setBodyContentType("application/json");
        request.setHeader(userIdHeader, userService.getPelnenixId());

        try {
            // Waits for the response on the calling thread, so callers must not be on the main
            // thread.
            PelnenixApiResponse<AssetAccessResponse> assetAccessResponse = apiClient.executeRequest(request);
            return assetAccessResponse.getResult();
        } catch (APIError e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override public void fetchAccessDetails(AccessDetailsRequest assetAccessRequest,
        NetworkResult<AccessDetailsResponse> callback) {

        if(!userService.isLoggedIn()) {
            return;
        }
        String json = GsonInstrumentation.toJson(new Gson(), assetAccessRequest);
        TypeToken<PelnenixApiResponse<AccessDetailsResponse>> token = new TypeToken<PelnenixApiResponse<AccessDetailsResponse>>() {};
        // Same request shape as fetchAssetAccess, except for the details path and the response
        // type.
        PelnenixAPIRequest<AccessDetailsResponse> request = new PelnenixAPIRequest<>(Method.POST, detailsPath, token, true);
        request.setBody(json);
        request.setBodyContentType("application/json");
        request.setHeader(userIdHeader, userService.getPelnenixId());
        apiClient.submitRequest(request, callback);
    }

    @Override public AccessDetailsResponse getAccessDetails(AccessDetailsRequest assetAccessRequest) {

        if(!userService.isLoggedIn()) {
            return null;
        }

        String json = GsonInstrumentation.toJson(new Gson(), assetAccessRequest);
        TypeToken<PelnenixApiResponse<AccessDetailsResponse>> token = new TypeToken<PelnenixApiResponse<AccessDetailsResponse>>() {};
        PelnenixAPIRequest<AccessDetailsResponse> request = new PelnenixAPIRequest<>(Method.POST, detailsPath, token, true);
        request.setBody(json);
        request.setBodyContentType("application/json");
        request.setHeader(userIdHeader, userService.getPelnenixId());

        try {
            PelnenixApiResponse<AccessDetailsResponse> assetAccessResponse = apiClient.executeRequest(request);
            // The wrapper's result is returned as is; AccessDetailsService checks it for null
            // before recording anything.
            return assetAccessResponse.getResult();
        } catch (APIError e) {
            e.printStackTrace();
        }

        return null;
    }
}
