package com.braintreepayments.api.u;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Unlike l, this does not extend d_2 and declares its own a(Exception) instead.
 */
public interface k {

    /**
     * Receives a payment method nonce.
     *
     * @param paymentMethodNonce the received nonce.
     */
    void a(PaymentMethodNonce paymentMethodNonce);

    void a(Exception exception);
}
