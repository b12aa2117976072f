/*
 * SuperAuth fallback that signs in again with the credentials' email and password through
 * SuperAuthApi.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.apiclient.APIError;

class PasswordTokenRenewal extends AuthTokenManager.TokenSignIn {
    final AuthTokenManager outer;
    final UserCredentials credentials;

    PasswordTokenRenewal(AuthTokenManager outer, UserCredentials credentials) {
        outer.super();
        this.outer = outer;
        this.credentials = credentials;
    }

    @Override
    public SuperAuthTokenResponse signIn() throws APIError {
        // Reads the email and password at call time from the same credentials object that the
        // refresh step later copies into.
        return outer.tokenApi.authenticateWithPassword(credentials.getEmail(), credentials.getPassword());
    }
}
