/*
 * One offer's entry in an access response, filled by Gson through the serialized names; fields
 * absent from the JSON keep false, 0 or null.
 */
package com.pelnenix.sdk.access;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class AccessInfo {

    @SerializedName("offer")
    public String offer;

    @SerializedName("hasAccess")
    public boolean hasAccess;

    @SerializedName("accessExpireDate")
    public Date expireDate;

    @SerializedName("accessExpireDurationInMinutes")
    public int expireDurationMinutes;

    @SerializedName("accessCriteria")
    public String accessCriteria;

    @SerializedName("availableAccess")
    public int availableAccess;
}
