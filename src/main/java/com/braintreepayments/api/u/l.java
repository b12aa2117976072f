package com.braintreepayments.api.u;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Same nonce method as k, but takes its other members from d_2.
 */
public interface l extends d_2 {

    /**
     * Receives a payment method nonce.
     *
     * @param paymentMethodNonce the received nonce.
     */
    void a(PaymentMethodNonce paymentMethodNonce);
}
