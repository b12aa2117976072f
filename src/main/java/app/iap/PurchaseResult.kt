/*
 * Represents a purchase outcome: a subscription grant with its reason, or one of two failures that
 * carry a message and the request.
 */
package app.iap

import com.pelnenix.iap.models.IAPCompletePurchaseRequest

sealed class PurchaseResult() {
    /**
     * Both failures also extend PurchaseResult, so a `when` can match each one directly or through
     * Failure.
     */
    interface Failure {
        data class CompletePurchaseFailure(
            val message: String,
            val request: IAPCompletePurchaseRequest
        ) : PurchaseResult(), Failure

        data class RestoreFailure(val message: String, val request: IAPCompletePurchaseRequest) : PurchaseResult(), Failure
    }

    data class SubscriptionGranted(val reason: IapGrantReason) : PurchaseResult()
}
