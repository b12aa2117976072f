/*
 * Declares two server queries, asset access and access details, each in an async form that reports
 * through a NetworkResult and a blocking form that returns the response.
 */
package com.pelnenix.sdk.access;

import com.pelnenix.sdk.network.apiclient.NetworkResult;

public interface AccessApi {

    void fetchAssetAccess(AssetAccessRequest assetAccessRequest, NetworkResult<AssetAccessResponse> callback);

    AssetAccessResponse getAssetAccess(AssetAccessRequest assetAccessRequest);

    void fetchAccessDetails(AccessDetailsRequest assetAccessRequest, NetworkResult<AccessDetailsResponse> callback);

    AccessDetailsResponse getAccessDetails(AccessDetailsRequest assetAccessRequest);

}
