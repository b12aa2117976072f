/*
 * Action name constants and the provider-to-label mapping used by AdobeEventFactory.
 */
package com.pelnenix.sdk.analytics.adobe

import com.pelnenix.sdk.auth.api.AuthServices

internal object AdobeEventNames {
    const val SIGN_UP_START = "SignUpStart"
    const val LOGIN_START = "LoginStart"
    const val LOGIN_SUCCESS = "LoginSuccess"
    const val SIGN_UP_COMPLETE = "SignUpComplete"
    const val CTA_TAPPED = "CTATapped"

    fun getProviderName(provider: AuthServices.Providers) = provider.mapProviderName()

    /**
     * The when is an expression with no else branch, so every Providers value must be listed here
     * or the code will not compile.
     */
    private fun AuthServices.Providers.mapProviderName(): String = when (this) {
        AuthServices.Providers.Pelnenix -> "Pelnenix"
        AuthServices.Providers.Facebook -> "Facebook"
        AuthServices.Providers.Google -> "Google"
        AuthServices.Providers.Anonymous -> "Anonymous"
    }
}
