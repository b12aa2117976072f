/*
 * Asset-access POST body; the no-argument constructor keeps client's field default, and asset
 * stays null until the caller sets it.
 */
package com.pelnenix.sdk.access;

import com.google.gson.annotations.SerializedName;

public class AssetAccessRequest {

    @SerializedName("client")
    public String client = "CS";

    @SerializedName("asset")
    public Asset asset;

    public AssetAccessRequest() {
    }

    public AssetAccessRequest(String client) {
        this.client = client;
    }

}
