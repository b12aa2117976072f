/*
 * Hosts the sign-in or sign-up form fragment and acts as its Listener, switching between the two
 * modes through one text link. The mode comes from saved state first, then from the starter's
 * extra, and otherwise defaults to SIGNIN; a name that matches no AuthMode constant makes valueOf
 * throw. E-mail submissions call AuthServices in a main-thread coroutine, while Facebook and
 * Google go through their helpers. Every path ends in onAuthResult, which either shows an error or
 * answers the authenticator response, sets RESULT_OK and finishes. If finish runs before any
 * success, a pending AccountManager request receives a cancellation.
 */
package com.pelnenix.sdk.auth

import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.analytics.ConfigManager
import app.build.R
import app.init.SdkHolder
import com.pelnenix.sdk.analytics.AuthAnalytics
import com.pelnenix.sdk.analytics.SocialAuthAnalytics
import com.pelnenix.sdk.auth.AuthErrorMapper.AuthError
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.auth.api.impl.facebook.FacebookAuthHelper
import com.pelnenix.sdk.auth.api.impl.google.GoogleAuthHelper
import com.pelnenix.sdk.foundations.PelnenixActivity
import com.pelnenix.sdk.tos.TOSActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Sign-in and sign-up by e-mail and password, or with Facebook or Google. The starter picks the
 * page with "signin_activity_start_state"; a successful sign-in or sign-up finishes with RESULT_OK
 * (and answers the AccountManager when the account was added from the system settings).
 */
class AuthenticateActivity : PelnenixActivity(), AuthFragmentBase.Listener {

    enum class AuthMode { SIGNIN, SIGNUP }

    /**
     * These lateinit services are filled by SdkHolder's injector in inject(); reading one before
     * injection throws UninitializedPropertyAccessException.
     */
    lateinit var authServices: AuthServices
    lateinit var socialAuthHelper: FacebookAuthHelper
    lateinit var googleAuthHelper: GoogleAuthHelper
    lateinit var authAnalytics: AuthAnalytics
    lateinit var analyticsEvents: SocialAuthAnalytics
    lateinit var sessionManager: SessionStore
    lateinit var appConfig: ConfigManager

    private var mode = AuthMode.SIGNIN
    private var source: String? = null
    /**
     * Non-null only when the starting intent carried an AccountManager response. It is set back to
     * null once answered, so the response is answered only once.
     */
    private var authenticatorResponse: AccountAuthenticatorResponse? = null
    private lateinit var errorView: TextView
    private lateinit var reasonView: TextView
    private lateinit var switchModeView: TextView

    override fun inject() {
        SdkHolder.getInjector().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.authenticate_activity)
        errorView = findViewById(R.id.auth_error)
        reasonView = findViewById(R.id.auth_reason)
        switchModeView = findViewById(R.id.auth_switch_mode)
        source = intent.getStringExtra("analytics_source")
        // onRequestContinued tells the AccountManager caller that the request is still in progress
        // while the user works on this screen.
        authenticatorResponse = intent.getParcelableExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE)
        authenticatorResponse?.onRequestContinued()
        // Example: after a rotation a saved "SIGNUP" wins over an intent that said "SIGNIN"; with
        // neither present, the mode is SIGNIN.
        mode = savedInstanceState?.getString("auth_mode")?.let { AuthMode.valueOf(it) }
            ?: intent.getStringExtra("signin_activity_start_state")?.let { AuthMode.valueOf(it) } ?: AuthMode.SIGNIN
        // An error handed over by the starter (an account removed, a failed background sign-in).
        AuthError.fromIntent(intent)?.let { showError(it) }
        // Every toggle goes through showMode, which replaces the fragment and hides any shown
        // error.
        switchModeView.setOnClickListener { showMode(if (mode == AuthMode.SIGNIN) AuthMode.SIGNUP else AuthMode.SIGNIN) }
        findViewById<View>(R.id.auth_facebook).setOnClickListener {
            // The Facebook helper reports its result through onAuthResult, the same path the
            // e-mail form uses.
            socialAuthHelper.signIn(this, source) { onAuthResult(it) }
        }
        // Only a fresh start adds a fragment. On recreation, calling showMode would replace the
        // restored fragment with an empty one.
        if (savedInstanceState == null) {
            showMode(mode)
        } else {
            showModeTexts()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved by name so that onCreate can map it back with AuthMode.valueOf.
        outState.putString("auth_mode", mode.name)
    }

    private fun showMode(newMode: AuthMode) {
        mode = newMode
        errorView.visibility = View.GONE
        // A null flag in the foundation config counts as disabled, because only true turns Google
        // on.
        val google = appConfig.foundation.isGoogleAuthEnabled == true
        val signIn = newMode == AuthMode.SIGNIN
        val fragment = if (signIn) AuthFragmentSignIn.newInstance(google, false, source)
        else AuthFragmentSignUp.newInstance(google, true, source)
        // commitNow applies the replacement synchronously, so the new fragment is in place before
        // showModeTexts runs.
        supportFragmentManager.beginTransaction().replace(R.id.auth_fragment_container, fragment).commitNow()
        showModeTexts()
    }

    /** The reason and the switch label of the current mode; the form itself is restored with the screen. */
    private fun showModeTexts() {
        val signIn = mode == AuthMode.SIGNIN
        // A missing reason extra sets the text to null, which leaves the view empty.
        reasonView.text = intent.getStringExtra(if (signIn) "signinreason" else "signupreason")
        switchModeView.setText(if (signIn) R.string.authenticate_switch_to_sign_up else R.string.authenticate_switch_to_sign_in)
    }

    override fun onSignIn(formData: AuthCodeBundle) {
        val credential = AuthServices.Credential(formData.clientId, formData.clientSecret, source)
        errorView.visibility = View.GONE
        if (mode == AuthMode.SIGNIN) {
            // Tracking happens on the click, before the result is known, so failed attempts are
            // counted as well.
            authAnalytics.trackSignInClicked(UserService.LoginType.Pelnenix)
        } else {
            authAnalytics.trackSignUpClicked(UserService.LoginType.Pelnenix)
        }
        // signIn and signUp return an AuthError, where Ok means success; the empty lambdas give
        // them no extra action to run.
        CoroutineScope(Dispatchers.Main).launch {
            val error = if (mode == AuthMode.SIGNIN) {
                authServices.signIn(AuthServices.Providers.Pelnenix, credential) {}
            } else {
                authServices.signUp(AuthServices.Providers.Pelnenix, credential) {}
            }
            onAuthResult(error)
        }
    }

    private fun onAuthResult(error: AuthError) {
        if (error != AuthError.Ok) {
            showError(error)
            return
        }
        // The AccountManager caller receives the signed-in e-mail as the account name and the
        // configured account type.
        authenticatorResponse?.onResult(Bundle().apply {
            putString(AccountManager.KEY_ACCOUNT_NAME, sessionManager.email)
            putString(AccountManager.KEY_ACCOUNT_TYPE, appConfig.accountType)
        })
        // Cleared before calling finish(), which would otherwise also send a cancellation to the
        // same response.
        authenticatorResponse = null
        setResult(RESULT_OK)
        finish()
    }

    private fun showError(error: AuthError) {
        errorView.setText(
            when (error) {
                // Several errors share one message each, and any value not listed here gets the
                // general message.
                AuthError.InvalidCredentials, AuthError.TokenPelnenixCredentials -> R.string.authenticate_err_invalid_credentials
                AuthError.EmailNotRegistered, AuthError.UserDoesNotExist -> R.string.error_user_does_not_exists_for_the_email
                AuthError.EmailIsInUse -> R.string.authenticate_err_email_in_use
                AuthError.PasswordTooShort, AuthError.InvalidParameters -> R.string.authenticate_err_invalid_input
                AuthError.NetworkError -> R.string.error_lost_connection_row1
                AuthError.UserCanceled -> R.string.authenticate_err_canceled
                else -> R.string.error_general_message
            }
        )
        errorView.visibility = View.VISIBLE
    }

    override fun onForgotPassword(email: String) {
        // The typed e-mail is forwarded as extra.email, the same extra AuthFragmentBase reads to
        // prefill its field.
        startActivity(Intent(this, ForgotPasswordActivity::class.java).putExtra("extra.email", email))
    }

    override fun onGoogleSignIn() {
        // The Google result comes back through onActivityResult below.
        googleAuthHelper.signIn(this)
    }

    override fun onTermsClicked() {
        // Both links open the same TOS screen: the flag is true for the terms of use and false for
        // privacy.
        startActivity(Intent(this, TOSActivity::class.java).putExtra(TOSActivity.showTermsOfUseExtra, true))
    }

    override fun onPrivacyClicked() {
        startActivity(Intent(this, TOSActivity::class.java).putExtra(TOSActivity.showTermsOfUseExtra, false))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The Facebook helper is asked first, and the Google helper receives the result only when
        // the Facebook helper reports that it was not its own.
        if (!socialAuthHelper.onActivityResult(requestCode, resultCode, data)) {
            googleAuthHelper.onActivityResult(requestCode, data, source) { onAuthResult(it) }
        }
    }

    override fun finish() {
        // An account added from the system settings that was not signed in to is cancelled.
        authenticatorResponse?.onError(AccountManager.ERROR_CODE_CANCELED, "canceled")
        authenticatorResponse = null
        super.finish()
    }
}
