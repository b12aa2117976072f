/*
 * Asset-access result that Gson fills into private fields through their serialized names; callers
 * read it through getters, and only accessBy can be changed afterwards.
 */
package com.pelnenix.sdk.access;

import com.google.gson.annotations.SerializedName;

public class AssetAccessResponse {

    @SerializedName("hasAccess")
    private boolean hasAccess;

    @SerializedName("inDetention")
    private boolean inDetention;

    @SerializedName("accessBy")
    private String accessBy;

    @SerializedName("accessRestrictions")
    private String[] accessRestrictions;

    @SerializedName("offerDetails")
    private AccessInfo[] offerDetails;

    public String getAccessBy() {
        return accessBy;
    }

    public String[] getAccessRestrictions() {
        return accessRestrictions;
    }

    public AccessInfo getFirstOfferDetail() {
        // Returns null both when offerDetails is absent and when it is empty, so callers need only
        // one null check.
        return offerDetails != null && offerDetails.length != 0 ? offerDetails[0] : null;
    }

    public boolean isHasAccess() {
        return hasAccess;
    }

    public boolean isInDetention() {
        return inDetention;
    }

    public void setAccessBy(String accessBy) {
        this.accessBy = accessBy;
    }
}
