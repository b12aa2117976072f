/*
 * Receives one request outcome: a payload with optional raw text, or a mapped error.
 */
package com.pelnenix.sdk.network.apiclient;

import com.pelnenix.sdk.auth.AuthErrorMapper;

public interface NetworkResult<T> {

    void onSuccess(T payload, String rawResponse);

    void onError(AuthErrorMapper.AuthError error);

}
