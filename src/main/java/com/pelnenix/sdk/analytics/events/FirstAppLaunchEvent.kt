package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload

/**
 * Event reported on app launch; [isFirstOccurrence] is sent as "is_first_occurrence".
 */
class FirstAppLaunchEvent(isFirstOccurrence: Boolean) : AnalyticsEvent {

    override val properties: EventPayload = EventPayload()
    override val name = "first_app_launch"
    override val version = "2.0.0"

    /**
     * Runs after properties is set above; placed before it, this would write to a null payload.
     */
    init {
        properties.putBoolean("is_first_occurrence", isFirstOccurrence)
    }
}
