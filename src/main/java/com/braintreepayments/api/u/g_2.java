package com.braintreepayments.api.u;

/**
 * The parameter is fully qualified because plain f_2 would mean this package's interface.
 */
public interface g_2 extends d_2 {

    /**
     * Receives a model.
     *
     * @param model the received model.
     */
    void a(com.braintreepayments.api.models.f_2 model);
}
