package com.pelnenix.sdk.iap

import iap.analytics.AnalyticsEvent

/**
 * Interface for subscription events analytics listening
 */
interface IAPAnalyticsListener {

    /**
     * Called when Subscription events are triggered
     */
    fun onAnalyticsEvent(event: AnalyticsEvent)
}
