package com.braintreepayments.api.u;

/**
 * Extends d_2, so implementers also carry d_2's members alongside a(int).
 */
public interface b_2 extends d_2 {

    /**
     * Receives an integer result.
     *
     * @param result the result
     */
    void a(int result);
}
