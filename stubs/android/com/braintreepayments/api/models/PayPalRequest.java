/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.models;

/** A PayPal checkout request; b(true) asks for the shipping address. */
public class PayPalRequest {
    private boolean shippingAddressRequired;

    public PayPalRequest b(boolean shippingAddressRequired) {
        this.shippingAddressRequired = shippingAddressRequired;
        return this;
    }

    public boolean isShippingAddressRequired() {
        return shippingAddressRequired;
    }
}
