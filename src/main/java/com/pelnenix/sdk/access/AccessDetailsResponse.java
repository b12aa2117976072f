/*
 * Holds the per-offer results; hasAccess() scans them in order and returns true at the first entry
 * flagged, or false when the array is empty.
 */
package com.pelnenix.sdk.access;

import com.google.gson.annotations.SerializedName;

public class AccessDetailsResponse {

    @SerializedName("accessInfo")
    public AccessInfo[] accessInfo;

    public boolean hasAccess() {
        for (AccessInfo info : accessInfo) {
            if(info.hasAccess) {
                return true;
            }
        }
        return false;
    }
}
