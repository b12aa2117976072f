package com.braintreepayments.api.u;

/**
 * One abstract method, so a lambda can implement it for any response type.
 */
public interface f_2<T> {

    /**
     * Receives a response.
     *
     * @param response the response that was received.
     */
    void onResponse(T response);
}
