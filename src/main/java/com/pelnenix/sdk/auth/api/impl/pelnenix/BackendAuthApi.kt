/*
 * An AuthProvider for the backend's own e-mail and password accounts. Its three overrides supply
 * the steps specific to this provider. signInApi makes the password grant, signUpApi registers the
 * user, and createAccount saves the user info, tokens, e-mail, password and the Pelnenix login
 * type in the session store. API failures arrive as an APIError thrown from the SuperAuthApi
 * calls.
 */
package com.pelnenix.sdk.auth.api.impl.pelnenix

import com.pelnenix.sdk.auth.AuthResultMetadata
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.SuperAuthApi
import com.pelnenix.sdk.auth.SuperAuthTokenResponse
import com.pelnenix.sdk.auth.UserInfo
import com.pelnenix.sdk.auth.UserInfoService
import com.pelnenix.sdk.auth.UserService
import com.pelnenix.sdk.auth.api.AuthProvider
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.network.apiclient.APIError

/**
 * E-mail and password accounts of the app's own backend: password grant on oidc/token, sign-up on
 * oidc/signup. The account keeps the e-mail and password, so an expired refresh token can sign in
 * again.
 */
class BackendAuthApi(
    private val authApi: SuperAuthApi,
    userServiceApi: UserInfoService,
    pelnenixAccountManager: SessionStore
) : AuthProvider(authApi, userServiceApi, pelnenixAccountManager) {

    @Throws(APIError::class)
    override fun signInApi(credential: AuthServices.Credential): SuperAuthTokenResponse =
        authApi.authenticateWithPassword(credential.email, credential.password)

    @Throws(APIError::class)
    override fun signUpApi(credential: AuthServices.Credential): AuthResultMetadata {
        // Whatever signUp returns is discarded, and a failure surfaces only as a thrown APIError.
        authApi.signUp(credential.email, credential.password)
        // The sign-up reply carries no user-created flag; the sign-in that follows reports it.
        return AuthResultMetadata(null)
    }

    override fun createAccount(
        superAuthTokenResponse: SuperAuthTokenResponse,
        userInfo: UserInfo,
        credential: AuthServices.Credential
    ) {
        // The login type is always Pelnenix, whatever the credential came with, because this
        // provider serves only e-mail and password accounts.
        pelnenixAccountManager.setUserNameAndPassword(
            userInfo,
            superAuthTokenResponse,
            credential.email,
            credential.password,
            UserService.LoginType.Pelnenix
        )
    }
}
