package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.pelnenix.sdk.network.apiclient.Method;
import com.pelnenix.sdk.network.apiclient.NetworkResult;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse;
import com.google.gson.reflect.TypeToken;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * This class fetches the user info from the v1/my api.
 */
@Singleton
public class UserInfoApiClient implements UserInfoService {

    private static final String USER_INFO_PATH = "v1/my";
    PelnenixAPIClient apiClient;

    @Inject
    public UserInfoApiClient(PelnenixAPIClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Fetches the user info from <code>v1/my</code> and returns it synchronously as
     * {@link UserInfo}.
     * Appends the {@code accessToken} header.
     *
     * @param accessToken    The `access_token`.
     * @throws APIError if an {@link APIError} occurred.
     */
    @Override
    public UserInfo fetchUserInfo(String accessToken) throws APIError {

        // Synchronous request. The false flag differs from the async variant's true.
        PelnenixAPIRequest<UserInfo> request = new PelnenixAPIRequest<>(
            Method.GET, USER_INFO_PATH, new TypeToken<PelnenixApiResponse<UserInfo>>() {
        }, false);

        // send the access token as a header
        request.setHeader("access_token", accessToken);
        // Both user-info requests carry the same tag.
        request.setRequestTag("PELNENIX.SIGNIN.REQUESTS");

        // Blocks the calling thread, and an APIError propagates to the caller.
        PelnenixApiResponse<UserInfo> response = apiClient.executeRequest(request);
        return response.getResult();
    }

    @Override
    public void fetchUserInfoAsync(NetworkResult<UserInfo> callback) {
        // Unlike fetchUserInfo, this sets no access_token header. The result arrives through
        // callback.
        PelnenixAPIRequest<UserInfo> request = new PelnenixAPIRequest<>(
            Method.GET, USER_INFO_PATH, new TypeToken<PelnenixApiResponse<UserInfo>>() {
        }, true);

        request.setRequestTag("PELNENIX.SIGNIN.REQUESTS");
        apiClient.submitRequest(request, callback);
    }
}
