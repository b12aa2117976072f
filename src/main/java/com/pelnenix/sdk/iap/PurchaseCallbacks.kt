/*
 * Callbacks for a purchase that completes or is cancelled.
 */
package com.pelnenix.sdk.iap

interface PurchaseCallbacks {
    fun onPurchaseCompleted()

    fun onPurchaseCancelled()
}
