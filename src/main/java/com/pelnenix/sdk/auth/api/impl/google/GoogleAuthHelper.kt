/*
 * Runs Google sign-in. signIn records the tap and opens Google's account chooser through
 * startSignInIntent, which other code can also call directly. The hosting activity must forward
 * its result to onActivityResult. That method claims only results that carry
 * REQUEST_CODE_GOOGLE_SIGN_IN and turns an ApiException into UserCanceled. Otherwise it calls
 * AuthServices.signIn on a main-thread coroutine with the account's e-mail and id token, then
 * reports the error to onResult.
 */
package com.pelnenix.sdk.auth.api.impl.google

import android.app.Activity
import android.content.Intent
import app.analytics.ConfigSettings
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.pelnenix.sdk.analytics.SocialAuthAnalytics
import com.pelnenix.sdk.auth.AuthErrorMapper.AuthError
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.api.AuthServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Signs in with Google Sign-In: Google's account chooser gives the e-mail and an id token, then
 * the app signs in to its own backend with that token (it travels as the credential's password).
 */
class GoogleAuthHelper(
    private val authServices: AuthServices,
    appConfig: ConfigSettings,
    private val analytics: SocialAuthAnalytics,
    sessionStore: SessionStore
) {
    companion object {
        /**
         * startSignInIntent launches with this request code and onActivityResult matches it, so
         * any other request that reuses the same code would be taken for Google's.
         */
        const val REQUEST_CODE_GOOGLE_SIGN_IN = 9001

        /**
         * The options are built fresh on each call: the default sign-in plus the user's e-mail,
         * which becomes the credential's e-mail.
         */
        private fun options() = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .build()

        /**
         * Opens Google's account chooser for the activity, after leaving the Google account that
         * signed in last, so the user can pick another. Does nothing without an activity.
         */
        @JvmStatic
        fun startSignInIntent(activity: Activity?) {
            if (activity == null) {
                return
            }
            val client = GoogleSignIn.getClient(activity, options())
            // The returned sign-out task is not awaited, so the chooser starts right after it.
            client.signOut()
            activity.startActivityForResult(client.signInIntent, REQUEST_CODE_GOOGLE_SIGN_IN)
        }
    }

    fun signIn(activity: Activity) {
        analytics.trackGoogleSignInTapped()
        startSignInIntent(activity)
    }

    /**
     * Handles the chooser's result: false when the result is not Google's. A cancelled or failed
     * choice reports UserCanceled.
     */
    fun onActivityResult(requestCode: Int, data: Intent?, source: String?, onResult: (AuthError) -> Unit): Boolean {
        if (requestCode != REQUEST_CODE_GOOGLE_SIGN_IN) {
            return false
        }
        val account = try {
            // getResult throws ApiException for a cancelled or failed choice, which the catch
            // below handles.
            GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException::class.java)
        } catch (e: ApiException) {
            analytics.trackGoogleSignInFailed()
            onResult(AuthError.UserCanceled)
            // The result is still claimed with true, so the caller does not handle it a second
            // time.
            return true
        }
        CoroutineScope(Dispatchers.Main).launch {
            val error = authServices.signIn(
                AuthServices.Providers.Google, AuthServices.Credential(account?.email, account?.idToken, source)
            ) {}
            if (error != AuthError.Ok) {
                analytics.trackGoogleSignInFailed()
            }
            onResult(error)
        }
        return true
    }
}
