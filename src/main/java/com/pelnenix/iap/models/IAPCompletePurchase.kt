/*
 * Builds a purchase-completion request from a billing purchase, taking its product id, its
 * signature and its original JSON as the receipt.
 */
package com.pelnenix.iap.models

import androidx.annotation.Keep
import com.android.billingclient.api.Purchase

@Keep
fun IAPCompletePurchaseRequest.Companion.fromPurchase(purchase: Purchase): IAPCompletePurchaseRequest {
    val productId = purchase.sku // getSku
    val signature = purchase.signature // getSignature
    val receipt = purchase.originalJson // getOriginalJson

    return IAPCompletePurchaseRequest(productId, signature,receipt)
}
