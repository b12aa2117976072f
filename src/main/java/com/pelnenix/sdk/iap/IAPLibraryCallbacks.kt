package com.pelnenix.sdk.iap

import app.iap.IapCallbacks
import app.iap.PurchaseResult
import app.iap.UserStatus as IAPUserStatus
import iap.analytics.AnalyticsEvent
import com.pelnenix.sdk.analytics.PaywallAnalytics
import com.pelnenix.sdk.iap.analytics.reportSubscriptionAnalytics
import com.pelnenix.sdk.log.Logger
import app.access.AccessCallback
import app.access.AccessManager
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Subscription manager and subscription analytics entry point for the IAP library.
 * Required to receive authorization status and send purchase results.
 */
class IAPLibraryCallbacks(
    private val subscriptionManager: AccessManager,
    private val subscriptionAnalytics: PaywallAnalytics,
    private val iapResultNotifier: IAPResultNotifier
) : IapCallbacks {

    // Additional analytics listener to track IAP analytics events.
    var analyticsListener: IAPAnalyticsListener? = null

    /**
     * Reads the manager's current state without refreshing it; use awaitState for a
     * fresh access check.
     */
    override val state: IAPUserStatus
        get() = IAPUserStatus.create(
            subscriptionManager.isUserLoggedIn(),
            subscriptionManager.hasAccess()
        )

    override suspend fun awaitState(): IAPUserStatus {
        Logger.d("fetchSubscriptionStatus")

        // Suspends until checkAccess calls back; if it never does, this waits until the coroutine
        // is cancelled.
        return suspendCancellableCoroutine { continuation ->
            subscriptionManager.checkAccess(SubscriptionStatusCallback(continuation))
        }
    }

    override fun onEvent(result: PurchaseResult) {
        Logger.d("onPurchaseResult: $result")
        iapResultNotifier.notifyPurchaseResult(result)
    }

    override fun sendEvent(event: AnalyticsEvent) {
        Logger.d("reportIAPAnalyticsEvent: \n$event")

        // The optional listener is told first, then paywall analytics.
        analyticsListener?.onAnalyticsEvent(event)
        subscriptionAnalytics.reportSubscriptionAnalytics(event)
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
