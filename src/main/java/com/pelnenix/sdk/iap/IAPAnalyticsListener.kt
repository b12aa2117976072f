package com.pelnenix.sdk.iap

import com.pelnenix.iap.analytics.IAPEvent

/**
 * Interface for subscription events analytics listening
 */
interface IAPAnalyticsListener {

    /**
     * Called when Subscription events are triggered
     */
    fun onAnalyticsEvent(event: IAPEvent)
}
