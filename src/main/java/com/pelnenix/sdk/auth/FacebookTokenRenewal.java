/*
 * SuperAuth counterpart that exchanges the stored Facebook token string through SuperAuthApi when
 * a refresh token is rejected.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.apiclient.APIError;
import com.facebook.AccessToken;

class FacebookTokenRenewal extends AuthTokenManager.TokenSignIn {
    final AuthTokenManager outer;
    final AccessToken token;

    FacebookTokenRenewal(AuthTokenManager outer, AccessToken token) {
        // Binds the inner TokenSignIn base to the given manager, as Java requires for a non-static
        // inner superclass.
        outer.super();
        this.outer = outer;
        this.token = token;
    }

    @Override
    public SuperAuthTokenResponse signIn() throws APIError {
        return outer.tokenApi.authenticateWithFacebookToken(token.getToken());
    }
}
