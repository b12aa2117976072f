/*
 * Implements the Facebook branch of AuthProvider. Sign-in and sign-up both exchange the token held
 * by FacebookAuthManager with SuperAuthApi, and createAccount saves the session with that
 * manager's access token. From the Credential, only the email is used. The token is read from the
 * injected manager when each call runs, not passed in.
 */
package com.pelnenix.sdk.auth.api.impl.facebook

import com.pelnenix.sdk.auth.FacebookAuthManager
import com.pelnenix.sdk.auth.AuthResultMetadata
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.SuperAuthApi
import com.pelnenix.sdk.auth.SuperAuthTokenResponse
import com.pelnenix.sdk.auth.UserInfo
import com.pelnenix.sdk.auth.UserInfoService
import com.pelnenix.sdk.auth.api.AuthProvider
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.network.apiclient.APIError

class FacebookAuthService(
    private val authApi: SuperAuthApi,
    private val facebookService: FacebookAuthManager,
    userServiceApi: UserInfoService,
    pelnenixAccountManager: SessionStore
) : AuthProvider(authApi, userServiceApi, pelnenixAccountManager) {

    override fun createAccount(
        superAuthTokenResponse: SuperAuthTokenResponse,
        userInfo: UserInfo,
        credential: AuthServices.Credential
    ) {
        // The Facebook access token is stored where the Google path stores a password.
        pelnenixAccountManager.setFacebookCredentials(
            userInfo,
            superAuthTokenResponse,
            credential.email,
            facebookService.accessToken
        )
    }

    @Throws(APIError::class)
    override fun signInApi(credential: AuthServices.Credential): SuperAuthTokenResponse {
        return authApi.authenticateWithFacebookToken(facebookService.token)
    }

    @Throws(APIError::class)
    override fun signUpApi(credential: AuthServices.Credential): AuthResultMetadata {
        // This uses the same endpoint as signInApi but keeps only isUserCreated. A null response
        // yields AuthResultMetadata built with null.
        return AuthResultMetadata(
            authApi.authenticateWithFacebookToken(
                facebookService.token
            )?.isUserCreated
        )
    }
}
