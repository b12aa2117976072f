/*
 * Adapts Play Billing's BillingClient.Builder to the BillingBuilder interface: the setters forward
 * to the wrapped builder and return this so calls chain, and build turns the configured
 * BillingClient into an IapBillingClient.
 */
package app.iap

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PurchasesUpdatedListener

class BillingBuilderImpl(context: Context) : BillingBuilder {
    private val builder: BillingClient.Builder = BillingClient.newBuilder(context)

    override fun setListener(listener: PurchasesUpdatedListener): BillingBuilder {
        builder.setListener(listener)
        return this
    }

    override fun enablePendingPurchases(): BillingBuilder {
        builder.enablePendingPurchases()
        return this
    }

    /**
     * The listener and pending-purchase settings must be applied before this call, since they are
     * read from the wrapped builder here.
     */
    override fun build(): IapBillingClient {
        val billingClient = builder.build()
        return IapBillingClient(billingClient)
    }
}
