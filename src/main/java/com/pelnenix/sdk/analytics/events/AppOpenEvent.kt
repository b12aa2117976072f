/*
 * An analytics event whose payload holds one entry, the given source under the key "source",
 * written when the event is constructed.
 */
package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload

/**
 * Sent when the app comes back to the foreground after a long absence; [source] says what
 * opened it ("Unknown" when nothing tells).
 */
class AppOpenEvent(source: String) : AnalyticsEvent {

    override val properties: EventPayload = EventPayload()
    override val name = "app_open"
    override val version = "2.0.0"

    init {
        properties.putString("source", source)
    }
}
