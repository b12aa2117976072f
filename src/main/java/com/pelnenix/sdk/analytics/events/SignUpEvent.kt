/*
 * An analytics event whose payload is filled at construction with the provider's key under
 * auth_service and the role's string value under role.
 */
package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload
import com.pelnenix.sdk.auth.api.AuthServices

/**
 * Sent when an account was created, with the sign-in service used and the new user's role.
 */
class SignUpEvent(provider: AuthServices.Providers, role: SignUpRole) : AnalyticsEvent {

    override val properties: EventPayload = EventPayload()
    override val name = "sign_up"
    override val version = "2.0.0"

    init {
        properties.putString("auth_service", provider.key)
        properties.putString("role", role.value)
    }

    /**
     * STUDENT is the only constant, so every SignUpEvent reports the role value "student".
     */
    enum class SignUpRole(val value: String) {
        STUDENT("student")
    }
}
