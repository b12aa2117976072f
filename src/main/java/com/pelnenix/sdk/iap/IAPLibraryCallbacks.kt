package com.pelnenix.sdk.iap

import com.pelnenix.iap.IAPCallbacks
import com.pelnenix.iap.IAPPurchaseResult
import com.pelnenix.iap.IAPUserStatus
import com.pelnenix.iap.analytics.IAPEvent
import com.pelnenix.sdk.analytics.SubscriptionAnalytics
import com.pelnenix.sdk.iap.analytics.SubscriptionAnalyticsReporter
import com.pelnenix.sdk.log.Logger
import app.access.AccessCallback
import com.pelnenix.sdk.services.signin.SubscriptionManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Subscription manager and subscription analytics entry point for the IAP library.
 * Required to receive authorization status and send purchase results.
 */
class IAPLibraryCallbacks(
    private val subscriptionManager: SubscriptionManager,
    private val subscriptionAnalytics: SubscriptionAnalytics,
    private val iapResultNotifier: IAPResultNotifier
) : IAPCallbacks {

    // Additional analytics listener to track IAP analytics events.
    var analyticsListener: IAPAnalyticsListener? = null

    /**
     * Reads the manager's current state without refreshing it; use fetchSubscriptionStatus for a
     * fresh access check.
     */
    override fun getSubscriptionStatus(): IAPUserStatus {
        return IAPUserStatus.create(
            subscriptionManager.isUserLoggedIn(),
            subscriptionManager.hasAccess()
        )
    }

    override suspend fun fetchSubscriptionStatus(): IAPUserStatus {
        Logger.d("fetchSubscriptionStatus")

        // Suspends until checkAccess calls back; if it never does, this waits until the coroutine
        // is cancelled.
        return suspendCancellableCoroutine { continuation ->
            subscriptionManager.checkAccess(SubscriptionStatusCallback(continuation))
        }
    }

    override fun onPurchaseResult(result: IAPPurchaseResult) {
        Logger.d("onPurchaseResult: $result")
        iapResultNotifier.notifyPurchaseResult(result)
    }

    override fun reportIAPAnalyticsEvent(event: IAPEvent) {
        Logger.d("reportIAPAnalyticsEvent: \n$event")

        // The optional listener is told first, then both analytics paths get the same event.
        analyticsListener?.onAnalyticsEvent(event)
        subscriptionAnalytics.trackIAPEvent(event)
        SubscriptionAnalyticsReporter.reportSubscriptionEvent(subscriptionAnalytics, event)
    }

    private inner class SubscriptionStatusCallback(
        private val continuation: CancellableContinuation<IAPUserStatus>
    ) : AccessCallback {
        /**
         * Login state is read when the callback fires, not when the check was requested.
         */
        override fun onAccessResult(value: Boolean) {
            // fetch auth status
            val status = IAPUserStatus.create(
                subscriptionManager.isUserLoggedIn(),
                value
            )

            // If the caller was cancelled meanwhile, the status is dropped and only logged. A
            // second callback on the same continuation throws, so checkAccess must answer once.
            continuation.resume(status) { throwable ->
                Logger.d(
                    throwable,
                    "fetchSubscriptionStatus: the refreshSubscription task has been canceled"
                )
            }
        }
    }
}
