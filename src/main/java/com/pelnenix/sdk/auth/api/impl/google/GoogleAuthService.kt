/*
 * Implements the Google branch of AuthProvider, where credential.password carries the Google token
 * rather than a password. Sign-in and sign-up both send that value to SuperAuthApi, and
 * createAccount stores the email and token under the Google login type. signOut first runs the
 * base sign-out and then launches the Google sign-in intent.
 */
package com.pelnenix.sdk.auth.api.impl.google

import android.app.Activity
import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.AuthResultMetadata
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.SuperAuthApi
import com.pelnenix.sdk.auth.SuperAuthTokenResponse
import com.pelnenix.sdk.auth.UserInfo
import com.pelnenix.sdk.auth.UserInfoService
import com.pelnenix.sdk.auth.api.AuthProvider
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.auth.api.impl.loginTypeFromProvider
import com.pelnenix.sdk.network.apiclient.APIError

class GoogleAuthService(
    private val authApi: SuperAuthApi,
    userServiceApi: UserInfoService,
    pelnenixAccountManager: SessionStore
) : AuthProvider(authApi, userServiceApi, pelnenixAccountManager) {
    override fun createAccount(
        superAuthTokenResponse: SuperAuthTokenResponse,
        userInfo: UserInfo,
        credential: AuthServices.Credential
    ) {
        // Unlike the Facebook path, which has its own setter, this shared setter is told the
        // provider through the login type argument.
        pelnenixAccountManager.setUserNameAndPassword(
            userInfo,
            superAuthTokenResponse,
            credential.email,
            credential.password,
            loginTypeFromProvider(AuthServices.Providers.Google)
        )
    }

    @Throws(APIError::class)
    override fun signInApi(credential: AuthServices.Credential): SuperAuthTokenResponse {
        return authApi.authenticateWithGoogleToken(credential.password)
    }

    @Throws(APIError::class)
    override fun signUpApi(credential: AuthServices.Credential): AuthResultMetadata {
        // This makes the same call as signInApi but keeps only isUserCreated, which is null when
        // the response is null.
        return AuthResultMetadata(
            authApi.authenticateWithGoogleToken(
                credential.password
            )?.isUserCreated
        )
    }

    /**
     * The result of super.signOut is not used, and Ok is returned once the intent has been
     * started.
     */
    override fun signOut(activity: Activity?): AuthErrorMapper.AuthError {
        super.signOut(activity)
        // This receives the same possibly null activity that was given to the base sign-out.
        GoogleAuthHelper.startSignInIntent(activity)
        return AuthErrorMapper.AuthError.Ok
    }
}
