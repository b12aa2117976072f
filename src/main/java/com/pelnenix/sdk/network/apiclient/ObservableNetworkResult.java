package com.pelnenix.sdk.network.apiclient;

import com.pelnenix.sdk.auth.AuthErrorMapper;

import io.reactivex.Observable;

/**
 * Same two outcomes as NetworkResult, but each callback returns an Observable.
 */
public interface ObservableNetworkResult<T> {

    Observable onSuccess(T payload, String rawResponse);

    Observable onError(AuthErrorMapper.AuthError error);

}
