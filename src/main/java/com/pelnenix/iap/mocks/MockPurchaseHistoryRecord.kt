/*
 * Wraps a purchase as a purchase history record, passing time, token, signature and product id
 * straight through to that purchase. The base class only receives an empty JSON object.
 */
package com.pelnenix.iap.mocks

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import org.json.JSONException

class MockPurchaseHistoryRecord @Throws(JSONException::class)
constructor(private val purchase: Purchase) : PurchaseHistoryRecord("{}", "") {
    override fun getPurchaseTime(): Long {
        return purchase.purchaseTime
    }

    override fun getPurchaseToken(): String {
        return purchase.purchaseToken
    }

    override fun getSignature(): String {
        return purchase.signature
    }

    override fun getSku(): String {
        return purchase.sku
    }
}
