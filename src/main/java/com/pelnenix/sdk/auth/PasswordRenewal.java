/*
 * OAuth fallback that signs in again with the email and password held in the user credentials.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.network.apiclient.APIError;

class PasswordRenewal extends AuthTokenManager.OAuthSignIn {
    final AuthTokenManager outer;
    final UserCredentials credentials;

    PasswordRenewal(AuthTokenManager outer, UserCredentials credentials) {
        // Supplies the enclosing instance that the inner OAuthSignIn base needs.
        outer.super();
        this.outer = outer;
        this.credentials = credentials;
    }

    @Override
    public OAuthResponse signIn() throws APIError {
        return outer.authApi.authenticateWithPassword(credentials.getEmail(), credentials.getPassword());
    }
}
