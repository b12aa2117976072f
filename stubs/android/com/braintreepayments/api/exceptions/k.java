/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api.exceptions;

/** InvalidArgumentException: a missing or malformed client token. */
public class k extends Exception {
    public k(String message) {
        super(message);
    }
}
