/*
 * Declares the auth API as suspend calls that return an AuthError, plus blocking or
 * fire-and-forget forms for Java callers that take a request source. Sign-out has chained default
 * overloads. The companion logs with a running call number.
 */
package com.pelnenix.sdk.auth.api

import android.app.Activity
import com.pelnenix.sdk.auth.AuthState2
import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions
import com.pelnenix.sdk.log.Logger

interface AuthServices {
    enum class Type {
        SignIn, SignUp, SignOut, Refresh, Reset
    }

    /**
     * displayName is the text shown to people, while key is the short identifier.
     */
    enum class Providers(val displayName: String, val key: String) {
        Pelnenix("email/password", "pelnenix"),
        Facebook("Facebook", "facebook"),
        Google("Google", "google"),
        Anonymous("Anonymous", "anonymous")
    }

    data class Credential(var email: String?, var password: String?, var source: String?)

    suspend fun refresh(accountChangeEvent: AuthState2): AuthErrorMapper.AuthError

    /**
     * signOut(null) resolves to the single-Activity overload, because the two-argument form has no
     * default for activity. So signOut() runs signOut(true, null).
     */
    suspend fun signOut(): AuthErrorMapper.AuthError = signOut(null)
    suspend fun signOut(reportAndNotify: Boolean? = true, activity: Activity?): AuthErrorMapper.AuthError
    suspend fun signOut(activity: Activity? = null): AuthErrorMapper.AuthError = signOut(true, activity)

    suspend fun resetPassword(email: String): AuthErrorMapper.AuthError
    suspend fun signIn(providers: Providers, credential: Credential, action: (sdkError: AuthErrorMapper.AuthError) -> Unit): AuthErrorMapper.AuthError
    suspend fun signUp(providers: Providers, credential: Credential, action: (sdkError: AuthErrorMapper.AuthError) -> Unit): AuthErrorMapper.AuthError

    /** The Java callers' forms: refresh and reset run in the background, sign-out at once. */
    fun refresh(accountChangeEvent: AuthState2, source: AuthRequestOptions.AuthRequestSource)
    fun signOut(reportAndNotify: Boolean, activity: Activity?, source: AuthRequestOptions.AuthRequestSource): AuthErrorMapper.AuthError
    fun signOut(activity: Activity?, source: AuthRequestOptions.AuthRequestSource): AuthErrorMapper.AuthError
    fun resetPassword(email: String, options: AuthRequestOptions)

    companion object {
        private var counter = 0
        private fun nextPrefix() : String
        {
            // counter is shared by every log call. The first message gets "[0]", the next "[1]",
            // and so on.
            return "* AuthServices [${counter++}]: "
        }
        fun log(tag:String, message: String){
            Logger.d("${tag} ${nextPrefix()} ${message}")
        }
    }
}
