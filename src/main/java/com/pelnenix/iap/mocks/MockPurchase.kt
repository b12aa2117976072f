/*
 * Fakes a Play Billing purchase for one product. The base class is built from an empty JSON object
 * and an empty signature, and the getters are overridden to return generated values instead of
 * parsed ones.
 */
package com.pelnenix.iap.mocks

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.util.concurrent.atomic.AtomicInteger
import org.json.JSONException

class MockPurchase @Throws(JSONException::class)
constructor(private val skuDetails: SkuDetails,
            private val acknowledged: Boolean = true) :
        Purchase("{}", "") {

    private val purchaseTime: Long = System.currentTimeMillis()
    /**
     * The counter is atomic and shared by all instances, so the first purchase gets 0 and the next
     * gets 1, which keeps the order id, token and signature strings distinct between purchases.
     */
    private val purchaseId = purchaseIdCounter.getAndIncrement()

    override fun getOriginalJson(): String = "{\"mocked : true}"

    override fun getOrderId(): String = "orderId #$purchaseId"

    override fun getPurchaseTime(): Long = purchaseTime

    override fun getPurchaseToken(): String = "purchaseToken #$purchaseId"

    override fun getSignature(): String = "signature #$purchaseId"

    override fun getSku(): String = skuDetails.sku

    override fun isAcknowledged(): Boolean = acknowledged

    companion object {
        private val purchaseIdCounter = AtomicInteger(0)
    }
}
