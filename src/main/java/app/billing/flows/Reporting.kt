/*
 * Turns billing results and purchase-flow failures into analytics events. Most failure helpers
 * pass two events to one report call: a specific event first, then a generic PurchaseFailedEvent.
 * reportException works on any AnalyticsProvider and sends a single PurchaseFailedEvent with the
 * product "N/A", the code 0 and the source Internal.
 */
package app.billing.flows

import iap.analytics.AnalyticsEvent
import iap.analytics.FailureReason
import iap.analytics.Source
import com.android.billingclient.api.BillingResult

fun BillingResult.toIAPFailureReason(): FailureReason {
    val responseCode = responseCode
    // Only code 1 becomes CanceledByUser. Every other code, including 0, becomes NativeFailure
    // carrying the debug message.
    return when (responseCode) {
        // Purchase canceled by the user
        1 -> FailureReason.CanceledByUser
        else -> FailureReason.NativeFailure(debugMessage)
    }
}

fun IAPPurchaseFlow.reportFetchNativeProductDetailsSuccess(
    productId: String,
    currencyCode: String
) {
    report(
        AnalyticsEvent.NativeProductDetailsFetched(
            productId,
            currencyCode
        )
    )
}

fun IAPPurchaseFlow.reportFetchNativeProductDetailsFailure(
    productId: String,
    failureReason: FailureReason,
    responseCode: Int,
    sourcePage: String
) {
    // The lambda ignores the source argument, and the specific event carries no source page.
    reportFailure(
        productId,
        failureReason,
        responseCode,
        Source.Native,
        sourcePage
    ) { id, reason, code, _ ->
        AnalyticsEvent.NativeProductDetailsFetchFailed(id, reason, code)
    }
}

fun IAPPurchaseFlow.reportPurchaseValidationFailure(
    productId: String,
    nativeOrderId: String,
    failureReason: FailureReason,
    responseCode: Int,
    sourcePage: String
) {
    // This event is built here directly, not through reportFailure, because it also carries the
    // native order ID and the source page.
    val error = AnalyticsEvent.PurchaseValidationFailed(
        productId,
        nativeOrderId,
        failureReason,
        responseCode,
        sourcePage
    )
    val failedEvent = AnalyticsEvent.PurchaseFailedEvent(
        productId,
        failureReason,
        responseCode,
        Source.Native,
        sourcePage
    )
    report(error, failedEvent)
}

fun IAPPurchaseFlow.reportNativePurchaseFailure(
    productId: String,
    billingResult: BillingResult,
    sourcePage: String
) {
    val failureReason = billingResult.toIAPFailureReason()
    val responseCode = billingResult.responseCode
    // Both the specific event and the generic event get the same mapped reason and the raw
    // response code.
    reportFailure(
        productId,
        failureReason,
        responseCode,
        Source.Native,
        sourcePage
    ) { id, reason, code, _ -> AnalyticsEvent.NativePurchaseFailed(id, reason, code, sourcePage) }
}

/**
 * The caller's lambda builds the specific event from the first four values. The generic event
 * reuses them, but it always uses Source.Native and adds sourcePage.
 */
fun IAPPurchaseFlow.reportFailure(
    productId: String,
    failureReason: FailureReason,
    responseCode: Int,
    source: Source,
    sourcePage: String,
    event: (String, FailureReason, Int, Source) -> AnalyticsEvent
) {
    val error = event(
        productId,
        failureReason,
        responseCode,
        source
    )
    val failedEvent = AnalyticsEvent.PurchaseFailedEvent(
        productId,
        failureReason,
        responseCode,
        Source.Native,
        sourcePage
    )
    report(error, failedEvent)
}

/**
 * Used by PreFetcher.prefetch, where no product or response code exists.
 */
fun AnalyticsProvider.reportException(exception: Exception, sourcePage: String) {
    report(
        AnalyticsEvent.PurchaseFailedEvent(
            "N/A",
            FailureReason.ExceptionFailure(exception),
            0,
            Source.Internal,
            sourcePage
        )
    )
}
