/*
 * Fetches user info either synchronously with an explicit auth token or asynchronously through a
 * NetworkResult callback.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.NetworkResult;

public interface UserInfoService {

    UserInfo fetchUserInfo(String authToken) throws APIError;

    void fetchUserInfoAsync(NetworkResult<UserInfo> callback);

}
