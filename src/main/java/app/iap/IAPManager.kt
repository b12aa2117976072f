/*
 * Wraps a billing client and routes all purchase work through one IO coroutine scope. Construction
 * wires the flows in dependency order, then starts a background coroutine that connects, may
 * restore, and prefetches. Public calls and billing updates each launch a coroutine and return at
 * once, so results arrive later through the injected callbacks or a supplied lambda on an IO
 * thread.
 */
package app.iap

import iap.analytics.EventForwarder as IAPAnalyticsReporter
import app.billing.flows.CurrencyFetcher as IAPCurrencyFetcher
import app.billing.flows.PreFetcher as IAPPreFetcher
import app.billing.flows.IAPPurchaseFlow
import app.billing.flows.PurchasesFetcher as IAPPurchasesFetcher
import app.billing.flows.IapRestoreFlow as IAPRestoreFlow
import app.iap.BillingBuilder as BillingClientBuilder
import app.iap.IapCallbacks as IAPCallbacks
import app.iap.IapConfiguration as IAPConfiguration
import app.iap.network.IAPApi
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelnenix.iap.models.IAPPurchase
import com.pelnenix.iap.models.IAPPurchases
import com.pelnenix.iap.models.IAPTrigger
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A class to handle generic iap purchasing
 */
public class IAPManager(
    billingClientBuilder: BillingClientBuilder,
    private val iapCallbacks: IAPCallbacks,
    private val iapApi: IAPApi,
    private val configuration: IAPConfiguration,
    private val analytics: IAPAnalyticsReporter,
) : PurchasesUpdatedListener {

    /**
     * Parent of every coroutine launched here; as a plain Job, an uncaught failure in one child
     * cancels it and, with it, every other coroutine in ioScope.
     */
    private val iapJob: CompletableJob = Job()
    private val ioScope: CoroutineScope = CoroutineScope(Dispatchers.IO + iapJob)
    /**
     * Inside with, this refers to the builder, so the qualified this@IAPManager is needed to
     * register this manager as the purchases-updated listener.
     */
    private val billingClient = with(billingClientBuilder) {
        newBuilder()
            .setListener(this@IAPManager)
            .build()
    }

    // ////////////////////////// Injections ////////////////////////////
    private val currencyFetcher: IAPCurrencyFetcher = IAPCurrencyFetcher(billingClient, configuration, analytics)
    /**
     * Declaration order matters: property initializers run top to bottom, and each flow below
     * takes earlier ones as constructor arguments.
     */
    private val purchasesFetcher: IAPPurchasesFetcher = IAPPurchasesFetcher(billingClient, configuration, analytics)
    private val restoreFlow: IAPRestoreFlow = IAPRestoreFlow(iapCallbacks, iapApi, purchasesFetcher, configuration, analytics)
    private val purchaseFlow: IAPPurchaseFlow = IAPPurchaseFlow(
        iapCallbacks,
        restoreFlow,
        currencyFetcher,
        iapApi,
        billingClient,
        configuration,
        analytics,
    )
    private val preFetcher: IAPPreFetcher = IAPPreFetcher(currencyFetcher, configuration, iapApi, analytics)
    // ///////////////////////////////////////////////////////////////////

    init {
        // The init block sits after all properties, so the flows are initialized before the
        // launched coroutine uses them.
        startInitialFlows()
    }

    private fun startInitialFlows() {
        // Connection, restore and prefetch run one after another in a single coroutine, so restore
        // starts only after startConnection returns.
        ioScope.launch {
            billingClient.startConnection(this)
            if (configuration.autoRestoreOnInit) {
                restoreFlow.restorePurchases(IAPTrigger.Auto)
            }
            preFetcher.prefetch()
        }
    }

    /**
     * Billing updates, including a null purchase list, are passed unchanged to the purchase flow
     * on the IO scope.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        ioScope.launch {
            purchaseFlow.onPurchasesUpdated(billingResult, purchases)
        }
    }

    public fun restorePurchases(trigger: IAPTrigger) {
        ioScope.launch {
            restoreFlow.restorePurchases(trigger)
        }
    }

    public fun launchPurchaseFlow(paywall: IAPPaywall) {
        ioScope.launch {
            purchaseFlow.launchPurchaseFlow(paywall, this)
        }
    }

    public fun getPurchases(result: (IAPPurchases?) -> Unit) {
        ioScope.launch {
            val purchases = purchasesFetcher.getPurchases()
            // A null fetch yields null, while an empty list still yields an empty IAPPurchases.
            val iapPurchases = purchases?.map { purchase -> IAPPurchase(purchase) }?.let { IAPPurchases(it) }
            result(iapPurchases)
        }
    }
}
