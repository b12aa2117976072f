/*
 * Simulates a billing client in memory. Products, supported features and owned purchases live in
 * three mutable lists; setParams replaces those lists wholesale, and the query and purchase
 * methods read them or append to them. Connection, SKU-detail, history and disconnect calls answer
 * by passing a block and a 100 ms delay to handler.postDelayed, so their listeners run only when
 * that handler runs the block. queryPurchases and isFeatureSupported answer at once.
 * launchBillingFlow shows a dialog and reports the user's choice to the constructor's listener.
 */
package com.pelnenix.iap.mocks

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.PriceChangeConfirmationListener
import com.android.billingclient.api.PriceChangeFlowParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.PurchaseHistoryResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.RewardLoadParams
import com.android.billingclient.api.RewardResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import java.util.concurrent.Executors

class MockBillingClient(private val purchasesUpdatedListener: PurchasesUpdatedListener) : BillingClient() {

    /**
     * Set only inside posted blocks, so isReady stays false after startConnection until its block
     * runs, and stays true after endConnection until that block runs.
     */
    private var connected: Boolean = false
    /**
     * Kept so endConnection can report the disconnect; if startConnection was never called it is
     * null and the safe call skips the notice.
     */
    private var billingClientStateListener: BillingClientStateListener? = null
    val availableProducts = mutableListOf<SkuDetails>()
    val supportedFeatureTypes = mutableListOf<String>()
    /**
     * Both launchBillingFlow and queryPurchases read this list, so a sku listed here counts as
     * owned.
     */
    val purchases = mutableListOf<Purchase>()
    override fun isReady(): Boolean = connected
    private val handler = MockedHandler()
    private var executor = Executors.newScheduledThreadPool(1)

    override fun consumeAsync(consumeParams: ConsumeParams, consumeResponseListener: ConsumeResponseListener) {
        TODO()
    }

    override fun launchPriceChangeConfirmationFlow(activity: Activity, priceChangeFlowParams: PriceChangeFlowParams?, priceChangeConfirmationListener: PriceChangeConfirmationListener) {
        TODO()
    }

    /**
     * The feature must appear exactly in supportedFeatureTypes: with the list ["subscriptions"],
     * asking for "subscriptions" gives OK and any other string gives BILLING_UNAVAILABLE.
     */
    override fun isFeatureSupported(feature: String): BillingResult {
        return if (supportedFeatureTypes.contains(feature))
            MockBillingResults.buildOkResult(BillingResult.newBuilder())
        else
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.BILLING_UNAVAILABLE).setDebugMessage("Unsupported feature").build()
    }

    override fun startConnection(billingClientStateListener: BillingClientStateListener) {
        this.billingClientStateListener = billingClientStateListener
        handler.postDelayed({
            connected = true
            billingClientStateListener.onBillingSetupFinished(MockBillingResults.buildOkResult(BillingResult.newBuilder()))
        }, 100L)
    }

    /**
     * The returned result only says whether the dialog was queued; the purchase outcome arrives
     * later through purchasesUpdatedListener.
     */
    override fun launchBillingFlow(activity: Activity, billingFlowParams: BillingFlowParams): BillingResult {
        // Details passed in the params win; otherwise the sku is looked up among
        // availableProducts, and null means the item is unavailable.
        val skuDetails = billingFlowParams.skuDetails ?:
            availableProducts.firstOrNull { it.sku == billingFlowParams.sku }
        // Ownership is checked before availability, so an owned sku returns ITEM_ALREADY_OWNED
        // even if it is missing from availableProducts.
        val ownedPurchase = purchases.firstOrNull { it.sku == billingFlowParams.sku }
        if (ownedPurchase != null) {
            return BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                    .setDebugMessage("Item ${ownedPurchase.sku} already owned")
                    .build()
        }

        if (skuDetails != null) {
            // Stands in for the Play purchase screen
            activity.runOnUiThread {
                // The dialog is built inside runOnUiThread because Android dialogs must be created
                // on the UI thread, and this method may be called from another thread.
                AlertDialog.Builder(activity)
                        .setTitle(skuDetails.title)
                        .setMessage(skuDetails.description)
                        .setCancelable(false)
                        .setPositiveButton("Buy") { dialog, _ ->
                            val purchase = MockPurchase(skuDetails, false)
                            // The purchase is stored before the listener runs, so a query made
                            // inside the listener already sees it, and relaunching the same sku
                            // returns ITEM_ALREADY_OWNED.
                            purchases.add(purchase)
                            purchasesUpdatedListener.onPurchasesUpdated(MockBillingResults.buildOkResult(BillingResult.newBuilder()), listOf(purchase))
                        }
                        .setNegativeButton("Cancel") { _, _ ->
                            purchasesUpdatedListener.onPurchasesUpdated(BillingResult.newBuilder()
                                    .setResponseCode(BillingClient.BillingResponseCode.USER_CANCELED)
                                    .setDebugMessage("Purchase is canceled by user")
                                    .build(), null)
                        }
                        .create().show()
            }

            // OK is returned before the user presses either button.
            return MockBillingResults.buildOkResult(BillingResult.newBuilder())
        } else {
            return BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE)
                    .setDebugMessage("Item unavailable")
                    .build()
        }
    }

    override fun queryPurchaseHistoryAsync(skuType: String, purchaseHistoryResponseListener: PurchaseHistoryResponseListener) {
        handler.postDelayed({
            // History is built from queryPurchases, so it always equals the current purchases,
            // whatever skuType is passed.
            val purchasesResult = queryPurchases(skuType)
            val result = purchasesResult.billingResult
            val purchases = purchasesResult.purchasesList
            val purchaseHistoryRecords = mutableListOf<PurchaseHistoryRecord>()
            purchases.forEach {
                purchaseHistoryRecords.add(MockPurchaseHistoryRecord(it))
            }
            purchaseHistoryResponseListener.onPurchaseHistoryResponse(result, purchaseHistoryRecords)
        }, 100L)
    }

    override fun acknowledgePurchase(acknowledgePurchaseParams: AcknowledgePurchaseParams, acknowledgePurchaseResponseListener: AcknowledgePurchaseResponseListener) {
        TODO()
    }

    override fun loadRewardedSku(rewardLoadParams: RewardLoadParams?, rewardResponseListener: RewardResponseListener?) {
        TODO()
    }

    override fun querySkuDetailsAsync(skuDetailsParams: SkuDetailsParams, skuDetailsResponseListener: SkuDetailsResponseListener) {
        handler.postDelayed({
            val result = MockBillingResults.buildOkResult(BillingResult.newBuilder())
            val skuDetails = mutableListOf<SkuDetails>()
            availableProducts.forEach {
                // With skusList ["a","b"] and a null skuType, products a and b match whatever
                // their type; with skuType "subs", only those of type "subs" match. Requested skus
                // with no product are dropped, and the result is still OK.
                if (skuDetailsParams.skusList.contains(it.sku) && (skuDetailsParams.skuType == null || skuDetailsParams.skuType == it.type)) {
                    skuDetails.add(it)
                }
            }
            skuDetailsResponseListener.onSkuDetailsResponse(result, skuDetails)
        }, 100L)
    }

    /**
     * skuType is ignored; toList returns a snapshot, so later purchases do not change a result
     * already handed out.
     */
    override fun queryPurchases(skuType: String): Purchase.PurchasesResult {
        return Purchase.PurchasesResult(MockBillingResults.buildOkResult(BillingResult.newBuilder()), purchases.toList())
    }

    override fun endConnection() {
        handler.postDelayed({
            connected = false
            billingClientStateListener?.onBillingServiceDisconnected()
        }, 100L)
    }

    /**
     * Replaces all three lists rather than merging, so purchases made earlier through the dialog
     * are lost.
     */
    fun setParams(params: MockBillingClientParams) {
        availableProducts.clear()
        availableProducts.addAll(params.availableProducts)
        supportedFeatureTypes.clear()
        supportedFeatureTypes.addAll(params.supportedFeatureTypes)
        purchases.clear()
        purchases.addAll(params.knownPurchases)
    }
}
