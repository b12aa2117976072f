/*
 * A Gson model of the credentials an account stores, filled in by sign-in replies. The copyFrom
 * overloads merge data in from another record (every field), from an e-mail and password, or from
 * a SuperAuth or OAuth token reply through setTokens, and each one ignores null input. setTokens
 * keeps the old refresh token when a reply has none and uses the clock when a reply has no issue
 * time. After setTokens, issuedAt is always a positive millisecond time.
 */
package com.pelnenix.sdk.auth;

import com.google.gson.annotations.SerializedName;

/**
 * A user's sign-in credentials and current tokens, stored as JSON in the account's user data.
 * issuedAt is in milliseconds and expiresIn in seconds.
 */
public class UserCredentials {

    @SerializedName("email")
    private String email;
    @SerializedName("password")
    private String password;
    @SerializedName("login_type")
    private UserService.LoginType loginType;
    @SerializedName("pelnenix_id")
    private String pelnenixId;
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("issued_at")
    private long issuedAt;
    @SerializedName("expires_in")
    private long expiresIn;

    /**
     * Every field is overwritten, nulls included, so a null access token in other clears the one
     * held here.
     */
    public void copyFrom(UserCredentials other) {
        if (other == null) {
            return;
        }
        email = other.email;
        password = other.password;
        loginType = other.loginType;
        pelnenixId = other.pelnenixId;
        accessToken = other.accessToken;
        refreshToken = other.refreshToken;
        issuedAt = other.issuedAt;
        expiresIn = other.expiresIn;
    }

    /**
     * Only the e-mail and password change; the tokens, login type and id stay as they are.
     */
    public void copyFrom(String email, String password) {
        this.email = email;
        this.password = password;
    }

    /**
     * Takes the tokens of a token reply. A reply without an issue time counts as issued now. A null
     * reply (a renewal that failed) changes nothing.
     */
    public void copyFrom(SuperAuthTokenResponse response) {
        if (response == null) {
            return;
        }
        setTokens(response.getAccessToken(), response.getRefreshToken(), response.getIssuedAt(), response.getExpiresIn());
    }

    public void copyFrom(OAuthResponse response) {
        if (response == null) {
            return;
        }
        // OAuth replies carry no issue time, so 0 is passed and setTokens stamps the current time.
        setTokens(response.getAccessToken(), response.getRefreshToken(), 0, response.getExpiresIn());
    }

    private void setTokens(String accessToken, String refreshToken, long issuedAt, long expiresIn) {
        this.accessToken = accessToken;
        // A renewal reply may leave the refresh token out; the old one stays valid then.
        if (refreshToken != null) {
            this.refreshToken = refreshToken;
        }
        // An issuedAt of 0 or below becomes System.currentTimeMillis(), and a positive one is kept
        // as given; the SuperAuth path keeps the server's time when it sends one.
        this.issuedAt = issuedAt > 0 ? issuedAt : System.currentTimeMillis();
        // Unlike the refresh token, expiresIn is always replaced, even by 0.
        this.expiresIn = expiresIn;
    }

    /**
     * Credentials saved by older versions have no login type: a stored password means an e-mail
     * and password account, none a Facebook one.
     */
    public void restoreLoginTypeIfNeeded() {
        if (loginType == null) {
            // A null or empty password gives Facebook and any other password gives Pelnenix; a
            // login type that is already set is never changed.
            loginType = password == null || password.isEmpty() ? UserService.LoginType.Facebook : UserService.LoginType.Pelnenix;
        }
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public UserService.LoginType getLoginType() {
        return loginType;
    }

    public void setLoginType(UserService.LoginType loginType) {
        this.loginType = loginType;
    }

    public String getPelnenixId() {
        return pelnenixId;
    }

    public void setPelnenixId(String pelnenixId) {
        this.pelnenixId = pelnenixId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getIssuedAt() {
        return issuedAt;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresIn = expiresIn;
    }
}
