/*
 * Models every event of the billing flows as one sealed hierarchy. Moments without data are
 * objects; the other events are data classes whose fields carry the product, order ids, failure
 * reason, response code and source page involved. Because the interface is sealed, a when over
 * AnalyticsEvent can be exhaustive, so adding a subtype makes the compiler point at each consumer
 * that must handle it.
 */
package iap.analytics

import com.pelnenix.iap.models.IAPTrigger

/**
 * What the purchase and restore flows report; EventForwarder hands each one to the app's
 * IapCallbacks. Ids joined with "|" list several purchases in one value.
 */
sealed interface AnalyticsEvent {

    /**
     * Each enum entry is itself an AnalyticsEvent, so Step.START can be forwarded like any other
     * event.
     */
    enum class Step : AnalyticsEvent { START }

    /**
     * Objects are field-less singletons, so every report of this moment is the same instance.
     */
    object CurrencyFetchStarted : AnalyticsEvent
    /**
     * Data classes compare by their fields, so two events with equal values are equal, and
     * toString prints those values.
     */
    data class CurrencyFetched(val currencyCode: String) : AnalyticsEvent
    data class CurrencyFetchFailed(val message: String, val responseCode: Int) : AnalyticsEvent

    data class ConnectionFailed(val debugMessage: String, val responseCode: Int) : AnalyticsEvent
    data class PurchasesFound(val productIds: String, val orderIds: String) : AnalyticsEvent

    data class ProductIdsReceived(val productIds: String) : AnalyticsEvent
    data class ProductsFetchFailed(val failureReason: FailureReason, val responseCode: Int) : AnalyticsEvent
    data class NativeProductDetailsFetched(val productId: String, val currencyCode: String) : AnalyticsEvent
    data class NativeProductDetailsFetchFailed(
        val productId: String,
        val failureReason: FailureReason,
        val responseCode: Int
    ) : AnalyticsEvent

    data class PurchaseStarted(val productId: String) : AnalyticsEvent
    object AlreadySubscribed : AnalyticsEvent
    /**
     * PurchaseFailed and PurchaseFailedEvent hold the same fields but are different classes, so
     * they never compare equal and a when must handle each one.
     */
    data class PurchaseFailed(
        val productId: String,
        val failureReason: FailureReason,
        val responseCode: Int,
        val source: Source,
        val sourcePage: String
    ) : AnalyticsEvent

    data class PurchaseFailedEvent(
        val productId: String,
        val failureReason: FailureReason,
        val responseCode: Int,
        val source: Source,
        val sourcePage: String
    ) : AnalyticsEvent

    data class NativePurchaseFailed(
        val productId: String,
        val failureReason: FailureReason,
        val responseCode: Int,
        val sourcePage: String
    ) : AnalyticsEvent

    /**
     * Covers every purchase being finalized in one event, unlike PurchaseValidationRequested,
     * which names one product and one native order.
     */
    data class PurchaseFinalizing(val productIds: String, val currency: String, val nativeOrderIds: String) :
        AnalyticsEvent

    /**
     * Carries both the store's order id and the backend's, so the two records can be matched.
     */
    data class PurchaseValidationRequested(
        val productId: String,
        val currency: String,
        val nativeOrderId: String,
        val backendOrderId: String
    ) : AnalyticsEvent

    data class PurchaseValidationFailed(
        val productId: String,
        val nativeOrderId: String,
        val failureReason: FailureReason,
        val responseCode: Int,
        val sourcePage: String
    ) : AnalyticsEvent

    data class PurchaseCompleted(
        val productId: String,
        val currency: String,
        val nativeOrderId: String,
        val backendOrderId: String,
        val priceMicros: Long,
        val paymentMode: String,
        val purchasePayload: String,
        val sourcePage: String
    ) : AnalyticsEvent

    data class RestoreStartedEvent(
        val productId: String,
        val googleOrderId: String,
        val triggeredBy: IAPTrigger
    ) : AnalyticsEvent

    /**
     * Reports the outcome of one restore run as counts, not ids, together with what triggered it.
     */
    data class RestoreFinishedEvent(
        val restoredPurchasesCount: Int,
        val failedRestoredPurchasesCount: Int,
        val triggeredBy: IAPTrigger
    ) : AnalyticsEvent

    data class PurchaseCompletedEvent(
        val productId: String,
        val profileId: String,
        val googleOrderId: String,
        val orderKey: String
    ) : AnalyticsEvent

    data class PurchaseRestoredEvent(
        val productId: String,
        val profileId: String,
        val googleOrderId: String,
        val orderKey: String,
        val subscriptionStatus: String,
        val purchasePayload: String
    ) : AnalyticsEvent

    /** A product whose purchase could not be completed on the backend. */
    data class ProductSelectedEvent(
        val productId: String,
        val failureReason: FailureReason,
        val responseCode: Int
    ) : AnalyticsEvent
}
