package com.pelnenix.iap.models

/**
 * A store purchase to be completed by the server: the product and the store's purchase JSON.
 */
data class IAPCompletePurchaseRequest(
    val inAppProductId: String,
    val signature: String,
    val purchasePayload: String
) {
    companion object
}
