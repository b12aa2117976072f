/*
 * Sign-in event carrying the auth provider's key; a previous view name can be added afterwards by
 * a chained call.
 */
package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload
import com.pelnenix.sdk.auth.api.AuthServices

class SignInEvent(provider: AuthServices.Providers) : AnalyticsEvent {

    override val properties: EventPayload = EventPayload()
    override val name = "sign_in"
    override val version = "2.0.0"

    init {
        properties.putString("auth_service", provider.key)
    }

    /**
     * Mutates this event and returns it, so it chains after the constructor.
     */
    fun withPreviousViewName(previous_view_name: String): SignInEvent {
        properties.putString("previous_view_name", previous_view_name)
        return this
    }
}
