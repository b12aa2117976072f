/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.models;

import android.os.Parcelable;

/** A one-time payment token for the merchant's server. */
public abstract class PaymentMethodNonce implements Parcelable {
    protected String nonce;

    public String getNonce() {
        return nonce;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
