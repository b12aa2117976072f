/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.models;

/** A PayPal checkout request; b(true) would ask for the shipping address, which no payment here needs. */
public class PayPalRequest {
    /**
     * Ignores the flag and returns this, while the SDK's request keeps it and asks PayPal for a
     * shipping address.
     */
    public PayPalRequest b(boolean shippingAddressRequired) {
        return this;
    }
}
