package com.braintreepayments.api.u;

import com.paypal.android.sdk.onetouch.core.Request;

/**
 * The method returns nothing, so the outcome reaches the caller only through the i_2 callback.
 */
public interface j {

    /**
     * Handles a request, reporting the outcome to the callback.
     *
     * @param request {@link Request}.
     */
    void a(Request request, i_2 callback);

}
