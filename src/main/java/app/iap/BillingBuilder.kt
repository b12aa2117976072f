package app.iap

import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Lets a mocked builder stand in for the Play Billing one.
 */
interface BillingBuilder {
    fun setListener(listener: PurchasesUpdatedListener): BillingBuilder
    fun enablePendingPurchases(): BillingBuilder
    fun build(): IapBillingClient

    /**
     * The builder to chain from; Play Billing builds only with pending purchases enabled.
     */
    fun newBuilder(): BillingBuilder = enablePendingPurchases()
}
