/*
 * Queries the billing client for subscription purchases and reports each stage to analytics. The
 * public entry wraps the query so that any exception is logged, reported and turned into null. The
 * private query also returns null when the connection or the purchase lookup fails.
 */
package app.billing.flows

import app.iap.IapBillingClient
import app.iap.IapConfiguration
import iap.analytics.AnalyticsEvent
import iap.analytics.EventForwarder
import app.iap.isNotOK
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import timber.log.Timber

class PurchasesFetcher(
    private val billingClient: IapBillingClient,
    private val configuration: IapConfiguration,
    override val analytics: EventForwarder
) : AnalyticsProvider {

    /**
     * Fetches the user's subscription purchases, or null if there was an error
     */
    suspend fun getPurchases(): List<Purchase>? {
        return try {
            queryPurchasesImpl()
        } catch (e: Exception) {
            Timber.e(e, "Unexpected exception during getting purchases")
            reportException(e, "N/A")
            null
        }
    }

    private suspend fun queryPurchasesImpl(): List<Purchase>? {
        report(AnalyticsEvent.Step.START)

        // The connection is ensured before querying, and either failure reports ConnectionFailed
        // with that result's message and code.
        val connection = billingClient.ensureConnection()
        if (connection.isNotOK()) {
            report(AnalyticsEvent.ConnectionFailed(connection.debugMessage, connection.responseCode))
            return null
        }
        val purchases = billingClient.queryPurchases(BillingClient.SkuType.SUBS)
        if (purchases.billingResult.isNotOK()) {
            report(AnalyticsEvent.ConnectionFailed(purchases.billingResult.debugMessage, purchases.billingResult.responseCode))
            return null
        }
        Timber.d("${purchases.purchasesList.size} purchases;")

        with(purchases.purchasesList) {
            // The SKUs and order IDs are each joined with pipes in list order, so purchases with
            // SKUs a and b report "a|b".
            report(AnalyticsEvent.PurchasesFound(this.joinToString("|") { it.sku }, this.joinToString("|") { it.orderId }))
        }

        return purchases.purchasesList
    }
}
