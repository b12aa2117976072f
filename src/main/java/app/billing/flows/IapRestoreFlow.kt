/*
 * Restores Google Play purchases that were never acknowledged by sending each one to the backend's
 * complete-purchase endpoint and collecting the ones the backend accepts. The public entry point
 * wraps the real flow so that any exception ends in an empty list rather than a throw. The flow
 * stops early when the user is signed out or nothing is unacknowledged, reports a start event,
 * completes purchases one by one, then emits a grant event if the user turned out to be a
 * subscriber, and reports a finish event. The injected callbacks object supplies user state and
 * receives result events.
 */
package app.billing.flows

import app.iap.IapCallbacks
import app.iap.IapConfiguration
import app.iap.IapGrantReason
import app.iap.PurchaseResult
import app.iap.UserStatus
import iap.analytics.AnalyticsEvent
import iap.analytics.EventForwarder
import iap.analytics.FailureReason
import app.iap.network.IAPApi
import app.iap.network.IAPApiError
import com.android.billingclient.api.Purchase
import com.pelnenix.iap.models.IAPCompletePurchaseRequest
import com.pelnenix.iap.models.IAPCompletePurchaseResponse
import com.pelnenix.iap.models.IAPPurchase
import com.pelnenix.iap.models.IAPTrigger
import com.pelnenix.iap.models.fromPurchase
import timber.log.Timber

class IapRestoreFlow(
    private val callbacks: IapCallbacks,
    private val iapApi: IAPApi,
    private val purchasesFetcher: PurchasesFetcher,
    private val configuration: IapConfiguration,
    override val analytics: EventForwarder,
) : AnalyticsProvider {

    /**
     * An empty list therefore means either nothing was restored or the flow crashed; the exception
     * is logged and reported with "N/A" as its second argument.
     */
    suspend fun restorePurchases(trigger: IAPTrigger): List<IAPPurchase> {
        return try {
            restorePurchasesImpl(trigger)
        } catch (e: Exception) {
            Timber.e(e, "Unexpected exception during purchase restore")
            reportException(e, "N/A")
            emptyList()
        }
    }

    private suspend fun restorePurchasesImpl(trigger: IAPTrigger): List<IAPPurchase> {
        // Only SignedOut stops the flow here; any other state proceeds to fetching purchases.
        if (callbacks.state is UserStatus.SignedOut) {
            Timber.d(
                "Terminating of restore flow due to user is not SignedIn"
            )
            return emptyList()
        }

        val purchases = purchasesFetcher.getPurchases()

        // A null result from the fetcher ends the flow; an empty list instead falls through to the
        // unacknowledged check below and ends there.
        if (purchases == null) {
            Timber.d("Terminating of restore flow due to no purchases")
            return emptyList()
        }

        // Acknowledged purchases are left alone; only unacknowledged ones are sent to the backend.
        val nonAcknowledgedPurchases = purchases.filter { !it.isAcknowledged }
        if (nonAcknowledgedPurchases.isEmpty()) {
            Timber.d("Terminating of restore flow due to no nonAcknowledged purchases")
            return emptyList()
        }

        Timber.d(
            "${purchases.size} purchases; ${nonAcknowledgedPurchases.size} not acknowledged;"
        )

        // Skus and order ids are joined with "|", so purchases with skus a and b report productId
        // "a|b".
        report(
            AnalyticsEvent.RestoreStartedEvent(
                productId = nonAcknowledgedPurchases.joinToString("|") { it.sku },
                googleOrderId = nonAcknowledgedPurchases.joinToString("|") { it.orderId },
                triggeredBy = trigger,
            )
        )

        val finished = mutableListOf<IAPPurchase>()

        // Purchases are completed sequentially, and a failed one does not stop the rest.
        for (purchase in nonAcknowledgedPurchases) {
            val completePurchaseRequest = IAPCompletePurchaseRequest
                .fromPurchase(purchase)

            val response = iapApi.completePurchase(completePurchaseRequest)
            // Data wins over error; a response with neither is counted as failed without any
            // failure event.
            val restored = if (response.data != null) {
                handleCompletePurchaseSuccess(purchase, response.data, completePurchaseRequest)
            } else {
                if (response.error != null) {
                    handleCompletePurchaseError(completePurchaseRequest, response.error, trigger)
                }
                null
            }
            restored?.let { finished.add(it) }
        }

        // awaitState is only suspended on when something was restored, and the grant event fires
        // only if the user is then SignedIn and a subscriber.
        if (finished.isNotEmpty()) {
            callbacks.awaitState().let {
                if (it is UserStatus.SignedIn && it.isSubscriber) {
                    callbacks.onEvent(
                        PurchaseResult.SubscriptionGranted(
                            IapGrantReason.PurchaseRestored(
                                purchases = finished,
                            )
                        )
                    )
                }
            }
        }

        // Failed count is derived, e.g. 3 unacknowledged with 2 finished reports 1 failed,
        // including responses that had neither data nor error.
        report(
            AnalyticsEvent.RestoreFinishedEvent(
                restoredPurchasesCount = finished.size,
                failedRestoredPurchasesCount = nonAcknowledgedPurchases.size - finished.size,
                triggeredBy = trigger,
            )
        )

        return finished
    }

    /**
     * Sends the completion and restore events in one report call, with profile id and subscription
     * status fixed to "N/A".
     */
    private fun handleCompletePurchaseSuccess(
        purchase: Purchase,
        completePurchaseResponse: IAPCompletePurchaseResponse,
        completePurchaseRequest: IAPCompletePurchaseRequest,
    ): IAPPurchase {

        report(
            AnalyticsEvent.PurchaseCompletedEvent(
                productId = purchase.sku,
                profileId = "N/A",
                googleOrderId = purchase.orderId,
                orderKey = completePurchaseResponse.orderKey,
            ),
            AnalyticsEvent.PurchaseRestoredEvent(
                productId = purchase.sku,
                profileId = "N/A",
                googleOrderId = purchase.orderId,
                orderKey = completePurchaseResponse.orderKey,
                subscriptionStatus = "N/A",
                purchasePayload = completePurchaseRequest.purchasePayload,
            )
        )

        return IAPPurchase(purchase = purchase)
    }

    internal fun handleCompletePurchaseError(
        completePurchaseRequest: IAPCompletePurchaseRequest,
        error: IAPApiError,
        trigger: IAPTrigger,
    ) {
        // Only a Manual trigger surfaces the failure through callbacks; other triggers fail
        // silently to the user.
        if (trigger == IAPTrigger.Manual) {
            callbacks.onEvent(
                PurchaseResult.Failure.RestoreFailure(
                    message = "Can't complete purchase",
                    request = completePurchaseRequest,
                )
            )
        }
        // The analytics report is sent for every trigger, wrapping the API error in a NetworkError
        // reason.
        report(
            AnalyticsEvent.ProductSelectedEvent(
                completePurchaseRequest.inAppProductId,
                FailureReason.NetworkError(error),
                0,
            )
        )
    }
}
