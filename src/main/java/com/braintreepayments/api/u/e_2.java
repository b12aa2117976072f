package com.braintreepayments.api.u;

import com.braintreepayments.api.models.BraintreePaymentResult;

/**
 * Extends d_2; the payment result arrives through the single a overload below.
 */
public interface e_2 extends d_2 {

    /**
     * Receives a payment result.
     *
     * @param result the {@link BraintreePaymentResult}
     */
    void a(BraintreePaymentResult result);
}
