package app.iap

import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Lets a mocked builder stand in for the Play Billing one.
 */
interface BillingBuilder {
    fun setListener(listener: PurchasesUpdatedListener): BillingBuilder
    fun enablePendingPurchases(): BillingBuilder
    fun build(): IapBillingClient
}
