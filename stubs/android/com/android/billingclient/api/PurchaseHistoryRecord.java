/*
 * Stand-in for Google Play Billing 2.x (com.android.billingclient), a billing service that no registry
 * serves in this version: only the members that the app calls. It answers unpaid; see BillingStandIn.
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * getPurchaseToken reads only purchaseToken, while the library tries token first and then
 * purchaseToken.
 */
public class PurchaseHistoryRecord {
    private final String signature;
    private final JSONObject json;

    public PurchaseHistoryRecord(String originalJson, String signature) throws JSONException {
        this.signature = signature;
        this.json = new JSONObject(originalJson);
    }

    public long getPurchaseTime() {
        return json.optLong("purchaseTime");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    public String getSignature() {
        return signature;
    }

    public String getSku() {
        return json.optString("productId");
    }
}
