/*
 * Request body for the access-details call; Gson writes the three fields under client, activeOnly
 * and offers.
 */
package com.pelnenix.sdk.access;

import android.text.TextUtils;

import com.pelnenix.sdk.log.Logger;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccessDetailsRequest {

    @SerializedName("client")
    public String client;

    @SerializedName("activeOnly")
    public boolean activeOnly;

    @SerializedName("offers")
    public List<String> offers;

    public AccessDetailsRequest(String client, boolean activeOnly, List<String> offers) {
        // TextUtils.isEmpty treats null and "" alike, so either one is logged and rethrown before
        // any field is set.
        if (TextUtils.isEmpty(client)) {
            IllegalArgumentException e = new IllegalArgumentException(
                "Missing subscriberClientId value. \n"
                    + "Check application assets/config/default/Foundation.json configuration for subscriberClientId property");
            Logger.e(e);
            throw e;
        }
        this.client = client;
        this.activeOnly = activeOnly;
        this.offers = offers;
    }

    public void addOffer(String offer) {
        // Appends to the very list given to the constructor, which the caller still shares; a null
        // or unmodifiable list throws here.
        offers.add(offer);
    }
}
