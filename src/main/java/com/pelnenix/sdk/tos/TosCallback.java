package com.pelnenix.sdk.tos;

import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError;

/**
 * Receives either the result or a PelnenixAPIError for one TOS request.
 */
public interface TosCallback<T> {

    void onSuccess(T result);

    void onError(PelnenixAPIError error);

}
