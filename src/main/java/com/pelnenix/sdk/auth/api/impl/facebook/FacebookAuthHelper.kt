/*
 * Runs Facebook sign-in in two stages. signIn records the tap and starts FacebookAuthManager's
 * login. Once that login yields an e-mail, a main-thread coroutine calls AuthServices.signIn with
 * the Facebook provider and that e-mail. It then reports the error to onResult and logs a failed
 * connect for any result other than Ok. The hosting activity forwards its results to
 * onActivityResult, which passes only Facebook's results on to the manager.
 */
package com.pelnenix.sdk.auth.api.impl.facebook

import android.app.Activity
import android.content.Intent
import com.pelnenix.sdk.analytics.SocialAuthAnalytics
import com.pelnenix.sdk.auth.AuthErrorMapper.AuthError
import com.pelnenix.sdk.auth.FacebookAuthManager
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.api.AuthServices
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Signs in with Facebook: the Facebook login gives the user's e-mail, then the app signs in to its
 * own backend with the Facebook token. The result reaches onResult on the main thread.
 */
class FacebookAuthHelper(
    private val facebookAuthManager: FacebookAuthManager,
    private val authServices: AuthServices,
    private val analytics: SocialAuthAnalytics,
    sessionStore: SessionStore
) {
    fun signIn(activity: Activity, source: String?, onResult: (AuthError) -> Unit) {
        analytics.trackFacebookSignInTapped()
        facebookAuthManager.loginWithFacebook(activity, object : FacebookAuthManager.LoginCallback {
            override fun onEmailReceived(email: String) {
                // A new scope on Dispatchers.Main is built for each e-mail, so the suspending
                // signIn call and onResult both run on the main thread.
                CoroutineScope(Dispatchers.Main).launch {
                    val error = authServices.signIn(
                        AuthServices.Providers.Facebook, AuthServices.Credential(email, null, source)
                    ) {}
                    if (error != AuthError.Ok) {
                        analytics.trackFacebookConnectFailed()
                    }
                    onResult(error)
                }
            }

            // A failure on the Facebook side is reported with its own error and never reaches the
            // backend.
            override fun onError(error: AuthError) {
                analytics.trackFacebookConnectFailed()
                onResult(error)
            }
        })
    }

    /**
     * True when the result belonged to the Facebook login and was handed to it.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (!facebookAuthManager.isFacebookRequest(requestCode)) {
            return false
        }
        facebookAuthManager.onActivityResult(requestCode, resultCode, data)
        return true
    }
}
