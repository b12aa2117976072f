package com.braintreepayments.api.u;

import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.List;

/**
 * Delivers every nonce in one call rather than one call per nonce.
 */
public interface m extends d_2 {

    /**
     * Receives a list of payment method nonces.
     *
     * @param paymentMethodNonces List of PaymentMethodNonce objects.
     */
    void a(List<PaymentMethodNonce> paymentMethodNonces);
}
