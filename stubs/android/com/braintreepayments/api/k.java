/* Stand-in for the Braintree Android SDK 2.8 (not served with its core and PayPal one-touch parts; a payment service is not rebuilt): see BraintreeFragment. */
package com.braintreepayments.api;

import com.braintreepayments.api.models.PayPalRequest;

/** PayPal: the one-time payment request. */
public final class k {
    private k() {
    }

    /**
     * Opens no PayPal checkout as the SDK does; the fragment posts its own answer instead.
     */
    public static void a(BraintreeFragment fragment, PayPalRequest request) {
        fragment.answerPayPalRequest();
    }
}
