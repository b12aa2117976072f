package com.pelnenix.sdk.auth.api

import android.app.Activity
import com.pelnenix.sdk.auth.AccountChangeEvent
import com.pelnenix.sdk.auth.ErrorManager
import com.pelnenix.sdk.log.Logger

interface AuthServices {
    enum class Type {
        SignIn, SignUp, SignOut, Refresh, Reset
    }

    enum class Providers(val displayName: String, val key: String) {
        Pelnenix("email/password", "pelnenix"),
        Facebook("Facebook", "facebook"),
        Google("Google", "google"),
        Anonymous("Anonymous", "anonymous")
    }

    data class Credential(var email: String?, var password: String?, var source: String?)

    suspend fun refresh(accountChangeEvent: AccountChangeEvent): ErrorManager.SdkError

    /**
     * signOut(null) matches only the single-Activity overload, so this signs out with reporting
     * enabled and no activity.
     */
    suspend fun signOut(): ErrorManager.SdkError = signOut(null)
    suspend fun signOut(reportAndNotify: Boolean? = true, activity: Activity?): ErrorManager.SdkError
    suspend fun signOut(activity: Activity? = null): ErrorManager.SdkError = signOut(true, activity)

    suspend fun resetPassword(email: String): ErrorManager.SdkError
    suspend fun signIn(providers: Providers, credential: Credential, action: (sdkError: ErrorManager.SdkError) -> Unit): ErrorManager.SdkError
    suspend fun signUp(providers: Providers, credential: Credential, action: (sdkError: ErrorManager.SdkError) -> Unit): ErrorManager.SdkError

    companion object {
        /**
         * One shared counter for every tag, so messages are numbered in call order. For example,
         * the first log reads "tag * AuthServices [0]:  message".
         */
        private var counter = 0
        private fun nextPrefix() : String
        {
            return "* AuthServices [${counter++}]: "
        }
        fun log(tag:String, message: String){
            Logger.d("${tag} ${nextPrefix()} ${message}")
        }
    }
}
