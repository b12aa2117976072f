/*
 * A Gson model of a legacy OAuth token reply that maps the snake_case JSON fields onto three
 * read-only fields; UserCredentials.copyFrom takes its tokens and treats the reply as issued now.
 */
package com.pelnenix.sdk.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Reply of the legacy oauth/* token endpoints. expiresIn is in seconds.
 */
public class OAuthResponse {

    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_in")
    private long expiresIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
