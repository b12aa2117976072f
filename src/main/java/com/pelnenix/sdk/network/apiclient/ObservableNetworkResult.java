package com.pelnenix.sdk.network.apiclient;

import com.pelnenix.sdk.auth.AuthErrorMapper;

import d.a.y;

/**
 * Same two outcomes as NetworkResult, but each callback returns a y.
 */
public interface ObservableNetworkResult<T> {

    y onSuccess(T payload, String rawResponse);

    y onError(AuthErrorMapper.AuthError error);

}
