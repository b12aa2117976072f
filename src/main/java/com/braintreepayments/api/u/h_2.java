package com.braintreepayments.api.u;

import androidx.annotation.MainThread;

/**
 * The two a overloads differ by parameter type, so calling a(null) does not compile without a
 * cast.
 */
public interface h_2 {

    /**
     * Receives an {@link Exception}.
     *
     * @param exception the received {@link Exception}.
     */
    @MainThread
    void a(Exception exception);

    /**
     * Receives an error message.
     *
     * @param errorMessage the received message.
     */
    @MainThread
    void a(String errorMessage);
}
