/*
 * Collects a purchases listener and the pending-purchases flag, then builds a MockBillingClient
 * wrapped in IapBillingClient, preloading it with params when they are given.
 */
package com.pelnenix.iap.mocks

import app.iap.BillingBuilder
import app.iap.IapBillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class MockBillingClientBuilder(
    private val params: MockBillingClientParams? = null
) : BillingBuilder {

    private var purchasesUpdatedListener: PurchasesUpdatedListener? = null
    private var pendingPurchasesEnabled: Boolean = false

    override fun setListener(listener: PurchasesUpdatedListener): BillingBuilder {
        this.purchasesUpdatedListener = listener
        return this
    }

    override fun enablePendingPurchases(): BillingBuilder {
        pendingPurchasesEnabled = true
        return this
    }

    fun getParams(): MockBillingClientParams? = params

    /**
     * The checks run in order: a missing listener fails first, then a missing
     * enablePendingPurchases call; each throws IllegalArgumentException.
     */
    override fun build(): IapBillingClient {
        if (purchasesUpdatedListener == null)
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        if (!pendingPurchasesEnabled)
            throw IllegalArgumentException("Support for pending purchases must be enabled. Enable this by calling 'enablePendingPurchases()' on BillingClientBuilder.")
        val client = MockBillingClient(purchasesUpdatedListener!!)
        // With null params the lists stay empty, so every launch returns ITEM_UNAVAILABLE.
        params?.let { client.setParams(params) }
        return IapBillingClient(client)
    }
}
