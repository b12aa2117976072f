/*
 * Fallback sign-in for the OAuth refresh path; it signs in again with a stored Facebook access
 * token through PelnenixAuthApi.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.facebook.AccessToken;

class FacebookOAuthRenewal extends AuthTokenManager.OAuthSignIn {
    final AuthTokenManager outer;
    final AccessToken token;

    FacebookOAuthRenewal(AuthTokenManager outer, AccessToken token) {
        // Required because OAuthSignIn is a non-static inner class of AuthTokenManager.
        outer.super();
        this.outer = outer;
        this.token = token;
    }

    @Override
    public OAuthResponse signIn() throws APIError {
        return outer.authApi.authenticateWithFacebook(token, null);
    }
}
