package app.iap

import com.pelnenix.iap.models.IAPPurchase

/**
 * Sealed, so exhaustive when-expressions must handle all three grant reasons.
 */
sealed class IAPGrantReason {
    object AlreadySubscriber : IAPGrantReason()
    data class PurchaseRestored(val purchases: List<IAPPurchase>) : IAPGrantReason()
    data class NewPurchase(val purchase: IAPPurchase) : IAPGrantReason()
}
