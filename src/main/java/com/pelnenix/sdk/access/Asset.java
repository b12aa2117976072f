/*
 * Names the asset an access check concerns; in the request JSON, assetId appears as "id" and
 * assetType as "type".
 */
package com.pelnenix.sdk.access;

import com.google.gson.annotations.SerializedName;

public class Asset {

    @SerializedName("id")
    public String assetId;

    @SerializedName("type")
    public String assetType;

    public Asset(String assetId, String assetType) {
        this.assetId = assetId;
        this.assetType = assetType;
    }

}
