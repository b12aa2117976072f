/*
 * Turns auth outcomes into AuthAnalytics calls. trackLoginState marks the user as signed in or
 * anonymous from the session store's isLoggedIn flag. trackAuthEvent dispatches on the event type
 * to a private reporter for sign-in, sign-up or refresh, and handles sign-out directly. After any
 * report it marks the user anonymous if the error is not Ok.
 */
package com.pelnenix.sdk.auth.api.impl

import com.pelnenix.sdk.analytics.AuthAnalytics
import com.pelnenix.sdk.auth.SessionStore
import com.pelnenix.sdk.auth.AuthErrorMapper
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.auth.api.AuthServices.Providers
import com.pelnenix.sdk.auth.api.AuthServices.Type

fun trackLoginState(pelnenixAccountManager: SessionStore, signinAnalytics: AuthAnalytics) {
    if (pelnenixAccountManager.isLoggedIn) {
        signinAnalytics?.setSignedInUser()
    } else {
        signinAnalytics?.setAnonymousUser()
    }
}

/**
 * When no username is passed, the name of the Pelnenix provider is reported as the username.
 */
fun trackAuthEvent(
    type: Type,
    provider: AuthServices.Providers,
    signAnalytics: AuthAnalytics,
    username: String? = Providers.Pelnenix.name,
    sdkError: AuthErrorMapper.AuthError = AuthErrorMapper.AuthError.Ok
) {
    when (type) {
        Type.SignIn -> reportSignIn(provider, signAnalytics, username, sdkError)
        Type.SignOut -> signAnalytics?.setAnonymousUser()
        Type.SignUp -> reportSignUp(provider, signAnalytics, username, sdkError)
        Type.Refresh -> reportRefresh(provider, signAnalytics)
        else -> {}
    }

    // Runs after the type-specific report. For example, a SignIn with a failing error first calls
    // trackSignInFailure, then setAnonymousUser.
    if (sdkError != AuthErrorMapper.AuthError.Ok)
        signAnalytics?.setAnonymousUser()

}

private fun reportSignIn(
    provider: Providers,
    signAnalytics: AuthAnalytics,
    username: String? = Providers.Pelnenix.name,
    sdkError: AuthErrorMapper.AuthError = AuthErrorMapper.AuthError.Ok
) {
    if (sdkError == AuthErrorMapper.AuthError.Ok) {
        signAnalytics?.trackSignInSuccess(username,provider)
    } else {
        // Sends the error code and message, then the provider name, then the username. The sign-up
        // failure call below does not pass the provider.
        signAnalytics?.trackSignInFailure(sdkError.code,sdkError.message,provider.name, username)
    }
}

private fun reportSignUp(
    provider: Providers,
    analytics: AuthAnalytics,
    username: String? = Providers.Pelnenix.name,
    sdkError: AuthErrorMapper.AuthError = AuthErrorMapper.AuthError.Ok
) {
    if (sdkError == AuthErrorMapper.AuthError.Ok) {
        analytics?.trackSignUpSuccess(username, provider)
    } else {
        analytics?.trackSignUpFailure(sdkError.code, sdkError.message, username)
    }
}

private fun reportRefresh(
    provider: Providers,
    analytics: AuthAnalytics
) {
    // A refresh is reported as a signed-in user plus a sign-in success, with the literal "Refresh"
    // in place of a username.
    analytics?.setSignedInUser()
    analytics?.trackSignInSuccess("Refresh",provider)
}
