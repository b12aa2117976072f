package com.pelnenix.sdk.iap

import com.pelnenix.sdk.log.Logger

// Logs the cancellation of the subscription status fetch
internal object FetchStatusCancelLogger : (Throwable) -> Unit {
    /**
     * Meets the (Throwable) -> Unit handler type; it only logs and never rethrows.
     */
    override fun invoke(throwable: Throwable) {
        Logger.d(throwable, "fetchSubscriptionStatus: the fetchSubscriptionStatus task has been canceled")
    }
}
