package com.pelnenix.sdk.auth.api.impl

import com.pelnenix.sdk.analytics.AuthAnalytics
import com.pelnenix.sdk.auth.PelnenixAccountManager
import com.pelnenix.sdk.auth.ErrorManager
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.auth.api.AuthServices.Providers
import com.pelnenix.sdk.auth.api.AuthServices.Type2

fun trackLoginState(pelnenixAccountManager: PelnenixAccountManager, signinAnalytics: AuthAnalytics) {
    if (pelnenixAccountManager.isLoggedIn) {
        signinAnalytics?.setSignedInUser()
    } else {
        signinAnalytics?.setAnonymousUser()
    }
}

/**
 * After the per-type report, any non-Ok error also marks the user anonymous, whatever the type.
 */
fun trackAuthEvent(
    type: Type2,
    provider: AuthServices.Providers,
    signAnalytics: AuthAnalytics,
    username: String? = Providers.Pelnenix.name,
    sdkError: ErrorManager.SdkError = ErrorManager.SdkError.Ok
) {
    when (type) {
        Type2.SignIn -> reportSignIn(provider, signAnalytics, username, sdkError)
        // Sign-out ignores username and sdkError for tracking.
        Type2.SignOut -> signAnalytics?.setAnonymousUser()
        Type2.SignUp -> reportSignUp(provider, signAnalytics, username, sdkError)
        // Refresh ignores username and sdkError. It is always reported as a successful sign-in
        // under the username "Refresh".
        Type2.Refresh -> reportRefresh(provider, signAnalytics)
    }

    // Runs after the failure event above, so the failure is recorded before the user becomes
    // anonymous.
    if (sdkError != ErrorManager.SdkError.Ok)
        signAnalytics?.setAnonymousUser()

}

private fun reportSignIn(
    provider: Providers,
    signAnalytics: AuthAnalytics,
    username: String? = Providers.Pelnenix.name,
    sdkError: ErrorManager.SdkError = ErrorManager.SdkError.Ok
) {
    if (sdkError == ErrorManager.SdkError.Ok) {
        signAnalytics?.trackSignInSuccess(username,provider)
    } else {
        signAnalytics?.trackSignInFailure(sdkError.code2,sdkError.message2,provider.name, username)
    }
}

private fun reportSignUp(
    provider: Providers,
    analytics: AuthAnalytics,
    username: String? = Providers.Pelnenix.providerName,
    sdkError: ErrorManager.SdkError = ErrorManager.SdkError.Ok
) {
    if (sdkError == ErrorManager.SdkError.Ok) {
        analytics?.trackSignUpSuccess(username, provider)
    } else {
        // Unlike sign-in failures, the provider name is not passed here.
        analytics?.trackSignUpFailure(sdkError.code2, sdkError.message2, username)
    }
}

private fun reportRefresh(
    provider: Providers,
    analytics: AuthAnalytics
) {
    analytics?.setSignedInUser()
    analytics?.trackSignInSuccess("Refresh",provider)
}
