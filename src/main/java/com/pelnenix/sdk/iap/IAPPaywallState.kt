/*
 * Sealed set of paywall states: a loaded product, a completed purchase, or an error message. Each
 * state implements IAPPaywallProduct, so callers can read the product without matching on the
 * state.
 */
package com.pelnenix.sdk.iap

import com.pelnenix.iap.models.IAPProduct

sealed class IAPPaywallState {

    // Paywall states that carry the product they refer to
    interface IAPPaywallProduct {
        val product: IAPProduct?
    }

    /**
     * Only this state guarantees a non-null product.
     */
    data class ProductReady(
        override val product: IAPProduct
    ) : IAPPaywallState(), IAPPaywallProduct

    data class PurchaseSuccess(
        override val product: IAPProduct?
    ) : IAPPaywallState(), IAPPaywallProduct

    data class Error(
        val error: String,
        override val product: IAPProduct?
    ) : IAPPaywallState(), IAPPaywallProduct
}
