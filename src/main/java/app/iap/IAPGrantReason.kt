/*
 * A sealed hierarchy of three grant cases that a `when` can match exhaustively; two cases carry
 * IAPPurchase data, one a list and one a single purchase.
 */
package app.iap

import com.pelnenix.iap.models.IAPPurchase

sealed class IapGrantReason {
    object AlreadySubscriber : IapGrantReason()
    data class PurchaseRestored(val purchases: List<IAPPurchase>) : IapGrantReason()
    data class NewPurchase(val purchase: IAPPurchase) : IapGrantReason()
}
