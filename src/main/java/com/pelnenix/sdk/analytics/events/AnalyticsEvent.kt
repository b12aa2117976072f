/*
 * Contract for an analytics event: name, version and payload properties.
 */
package com.pelnenix.sdk.analytics.events

import com.pelnenix.rio.EventPayload

interface AnalyticsEvent {
    val version: String
    val name: String
    val properties: EventPayload
}
