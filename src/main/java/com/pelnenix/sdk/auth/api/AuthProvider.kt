/*
 * Abstract base for authentication providers: each subclass supplies the backend sign-in, sign-up
 * and account-creation calls, and this class chains them in a fixed order. Sign-in trades a
 * credential for a token response, uses its access token to fetch user info, then passes both to
 * createAccount. Sign-up calls the sign-up endpoint and then runs the full sign-in, so it leaves
 * the user signed in. Sign-out cancels pending calls on the shared API and clears credentials in
 * the session store.
 */
package com.pelnenix.sdk.auth.api

import android.app.Activity
import com.pelnenix.sdk.auth.AuthResultMetadata
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.SuperAuthApi
import com.pelnenix.sdk.auth.SuperAuthTokenResponse
import com.pelnenix.sdk.auth.UserInfo
import com.pelnenix.sdk.auth.UserInfoService
import com.pelnenix.sdk.network.apiclient.APIError

abstract class AuthProvider(
    private val authApi: SuperAuthApi,
    private val userServiceApi: UserInfoService,
    internal val pelnenixAccountManager: SessionStore
) {

    companion object {
        private const val TAG = "AuthProvider"
    }

    @Throws(APIError::class)
    internal abstract fun signInApi(credential: AuthServices.Credential): SuperAuthTokenResponse
    @Throws(APIError::class)
    internal abstract fun signUpApi(credential: AuthServices.Credential): AuthResultMetadata
    internal abstract fun createAccount(superAuthTokenResponse: SuperAuthTokenResponse, userInfo: UserInfo, credential: AuthServices.Credential)

    @Throws(APIError::class)
    internal open fun signUp(credential: AuthServices.Credential): AuthResultMetadata {
        AuthServices.log(TAG, "PelnenixAuthProvider.signUp ${credential.email}")

        // The sign-up reply is what gets returned, not the sign-in result. If signIn throws, the
        // exception reaches the caller even though signUpApi has already returned.
        val reply = signUpApi(credential)
        signIn(credential)
        return reply
    }

    @Throws(APIError::class)
    internal open fun signIn(credential: AuthServices.Credential): AuthResultMetadata {
        AuthServices.log(TAG, "PelnenixAuthProvider.signIn ${credential.email}")

        // The order is required: fetchUserInfo needs the access token from this response, and
        // createAccount needs both the token response and the user info.
        val superAuthTokenResponse: SuperAuthTokenResponse = signInApi(credential)
        val userInfo = userServiceApi.fetchUserInfo(superAuthTokenResponse.accessToken)
        createAccount(superAuthTokenResponse, userInfo, credential)
        // The result carries only the isUserCreated flag of the token response.
        return AuthResultMetadata(superAuthTokenResponse?.isUserCreated)
    }

    @Throws(APIError::class)
    internal fun resetPassword(email: String) {
        AuthServices.log(TAG, "PelnenixAuthProvider.resetPassword $email")
        authApi.requestPasswordReset(email)
    }

    internal open fun signOut(activity: Activity?): AuthErrorMapper.AuthError {
        AuthServices.log(TAG, "PelnenixAuthProvider.signOut")

        // In-flight requests are cancelled before the stored credentials are cleared. This base
        // version returns Ok in every case, and subclasses can override it because the method is
        // open.
        authApi.cancelAllRequests()
        pelnenixAccountManager.clearCredentials()

        return AuthErrorMapper.AuthError.Ok
    }

}
