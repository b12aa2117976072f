package com.pelnenix.sdk.analytics.paywall

import com.pelnenix.sdk.analytics.ProductTrackingInfo

/**
 * Paywall event context; pageTrackData is null when no page tracking is given.
 */
data class PaywallAnalyticsData(
    val source: String, // a description of where the event is coming from
    val pageTrackData: ProductTrackingInfo? = null,
)
