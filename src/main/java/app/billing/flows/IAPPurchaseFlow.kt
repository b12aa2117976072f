/*
 * Runs an in-app subscription purchase for a paywall, from loading products through Google Play
 * billing to backend validation and granting access. launchPurchaseFlow connects billing, fetches
 * purchase options from the backend, matches them with subscription SkuDetails and hands the
 * combined products to the paywall, whose action flow is then collected on the caller's scope. A
 * confirmed action launches the Play billing UI and records the product. The result comes back
 * separately through onPurchasesUpdated, which acts only while a launched product is recorded. The
 * held paywall and the last launched product are the state these calls share, and each step
 * reports analytics events and paywall errors as it goes.
 */
package app.billing.flows

import android.app.Activity
import app.iap.IapBillingClient as IAPBillingClient
import app.iap.IapCallbacks as IAPCallbacks
import app.iap.IapConfiguration as IAPConfiguration
import app.iap.IAPPaywall
import app.iap.IAPPaywallMessage
import app.iap.UserStatus as IAPUserStatus
import app.iap.IapGrantReason
import app.iap.PurchaseResult
import iap.analytics.AnalyticsEvent
import iap.analytics.FailureReason
import iap.analytics.EventForwarder as IAPAnalyticsReporter
import iap.analytics.Source
import iap.analytics.legacyAnalyticsPaymentMode as legacyPaymentMode
import app.iap.isNotOK
import app.iap.isOK
import app.iap.network.IAPApi
import app.iap.network.IAPApiError
import app.iap.network.getProductOptions
import app.iap.reportError
import app.billing.flows.AnalyticsProvider as IAPFlow
import app.billing.flows.CurrencyFetcher as IAPCurrencyFetcher
import app.billing.flows.IapRestoreFlow as IAPRestoreFlow
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.pelnenix.iap.models.IAPCompletePurchaseRequest
import com.pelnenix.iap.models.IAPCompletePurchaseResponse
import com.pelnenix.iap.models.IAPProduct
import com.pelnenix.iap.models.IAPPurchase
import com.pelnenix.iap.models.IAPPurchaseOption
import com.pelnenix.iap.models.IAPTrigger
import com.pelnenix.iap.models.fromPurchase
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * One instance keeps its state across launches, so a second launch replaces the paywall held from
 * the first.
 */
class IAPPurchaseFlow(
    private val iapCallbacks: IAPCallbacks,
    private val restoreFlow: IAPRestoreFlow,
    private val currencyFetcher: IAPCurrencyFetcher,
    private val iapApi: IAPApi,
    private val billingClient: IAPBillingClient,
    private val configuration: IAPConfiguration,
    override val analytics: IAPAnalyticsReporter
) : IAPFlow {

    /**
     * Held weakly so this flow does not keep a closed paywall alive; reads through paywall return
     * null once the paywall has been collected.
     */
    private var weakPaywall: WeakReference<IAPPaywall>? = null

    /**
     * Set only after Play accepted a billing launch and cleared once onPurchasesUpdated has
     * processed purchases; while it is null, purchase update callbacks are ignored.
     */
    private var lastLaunchedIAPProduct: IAPProduct? = null

    private var paywall: IAPPaywall?
        get() = weakPaywall?.get()
        set(value) {
            // Setting null drops the reference entirely instead of wrapping null.
            weakPaywall = value?.let { WeakReference(it) }
        }

    /**
     * Any exception thrown while setting up the purchase clears the loading state, is logged and
     * reported with the paywall's analytic source, so callers do not see it. Action handling after
     * setup runs in its own coroutine and is guarded by the catch in the flow chain instead.
     */
    suspend fun launchPurchaseFlow(paywall: IAPPaywall, coroutineScope: CoroutineScope) {
        try {
            launchPurchaseFlowImpl(paywall, coroutineScope)
        } catch (e: Exception) {
            paywall.setLoading(false, null)
            Timber.e(e, "Unexpected exception during purchase")
            reportException(e, paywall.metadata.analyticSource)
        }
    }

    @ExperimentalCoroutinesApi
    private suspend fun launchPurchaseFlowImpl(paywall: IAPPaywall, coroutineScope: CoroutineScope) {
        // A previous paywall still held only produces a warning; the new paywall replaces it
        // regardless.
        if (this.paywall != null) {
            Timber.w("Previous paywall was not invalidated")
        }
        // Stored before the fetch because getProductOptions reports errors through this field
        // rather than a parameter.
        this.paywall = paywall
        paywall.setLoading(true, IAPPaywallMessage("Loading product info"))

        // Billing must be connected first; on a failed connection the flow stops before any
        // backend request is made.
        billingClient.ensureConnection().let { connectionResult ->
            if (connectionResult.isNotOK()) {
                reportNativePurchaseFailure(
                    productId = "",
                    billingResult = connectionResult,
                    sourcePage = paywall.metadata.analyticSource
                )
                paywall.reportError(IAPPaywallMessage("Can't load product info"), showDialog = true)
                return
            }
        }

        // Step I: get the product options from the backend to work out the product IDs for IAP
        val currencyCode: String = currencyFetcher.getCurrencyCode()
        val productOptions = getProductOptions(currencyCode) ?: return
        // For options with ids a and b this gives a|b, the same joined form used by the other
        // analytics events.
        val productOptionsJoinedIds = productOptions.joinToString("|") { it.inAppProductId }

        report(AnalyticsEvent.ProductIdsReceived(productOptionsJoinedIds))
        Timber.d("Received product ids are [$productOptionsJoinedIds]")

        // Step II  get the Sku Product Details from Google
        val productDetails = getSkuDetails(productOptions, paywall, currencyCode) ?: return

        // The loading state shown at the start is cleared here once both fetches have succeeded.
        paywall.setLoading(false, null)

        Timber.d("Got skuDetails for [${productDetails.joinToString("|") { it.sku }}]")

        // Keeps the backend option order and drops options Play returned no details for: options
        // A, B, C with details for A and C yield products for A and C.
        val combinedProducts = productOptions.mapNotNull { option ->
            productDetails
                .find { option.inAppProductId == it.sku }
                ?.let { skuDetails -> IAPProduct(option, skuDetails) }
        }

        // launchIn returns at once, so launchPurchaseFlow finishes once products are handed over
        // while user actions are handled later on coroutineScope. onCompletion sits before catch
        // so the paywall is released whether the flow ends normally, is cancelled or throws.
        paywall.productsInfoReadyFlow(combinedProducts)
            .onEach { action ->
                when (action) {
                    is PaywallAction.OnUserConfirmPurchase ->
                        onUserConfirmPurchase(action.activity, action.product, paywall)

                    is PaywallAction.OnUserCancelPurchase ->
                        onUserCancelPurchase(paywall)

                    is PaywallAction.OnUserAuthorized ->
                        onUserAuthorized(action.userStatus, paywall)
                }
            }
            .onCompletion { invalidatePaywall(paywall) }
            .catch { e -> Timber.e(e, "Exception during paywall actions handling") }
            .launchIn(coroutineScope)
    }

    /**
     * Returns the backend options, or null after reporting ProductsFetchFailed with code 0 and
     * showing an error dialog, either when the request returned an error or when the options are
     * null or empty.
     */
    private suspend fun getProductOptions(currencyCode: String): List<IAPPurchaseOption>? {
        iapApi.getProductOptions(currencyCode).apply {
            errorValue?.let {
                report(AnalyticsEvent.ProductsFetchFailed(FailureReason.NetworkError(it), 0))
                paywall?.reportError(IAPPaywallMessage("Can't load product info"), showDialog = true)
                return null
            }
            resultValue?.productOptions
                ?.takeIf { it.isNotEmpty() }
                ?.let {
                    return it.toList()
                }
                ?: run {
                    val failureReason = FailureReason.CorruptedData("Null or empty productOptions")
                    report(AnalyticsEvent.ProductsFetchFailed(failureReason, 0))
                    paywall?.reportError(IAPPaywallMessage("Can't load product info"), showDialog = true)
                    return null
                }
        }
    }

    /**
     * Queries Play for subscription SKUs only. Returns null after reporting and showing an error
     * when the billing result is not OK or the details list is null or empty; the non-OK case
     * reports Play's response code, the empty case reports 0.
     */
    private suspend fun getSkuDetails(
        purchasingOptions: List<IAPPurchaseOption>,
        paywall: IAPPaywall,
        currencyCode: String
    ): List<SkuDetails>? {
        val inAppProductIds = purchasingOptions.map { it.inAppProductId }

        billingClient.querySkuDetails(BillingClient.SkuType.SUBS, inAppProductIds)
            .apply {
                if (billingResult.isNotOK()) {
                    reportFetchNativeProductDetailsFailure(
                        inAppProductIds.joinToString("|"),
                        billingResult.toIAPFailureReason(),
                        billingResult.responseCode,
                        paywall.metadata.analyticSource
                    )
                    paywall.reportError(IAPPaywallMessage("Can't load product info"), showDialog = true)
                    return null
                }

                skuDetailsList
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { skuDetails ->
                        reportFetchNativeProductDetailsSuccess(
                            skuDetails.joinToString("|") { it.sku },
                            currencyCode
                        )
                        return skuDetails
                    }
                    ?: run {
                        reportFetchNativeProductDetailsFailure(
                            inAppProductIds.joinToString("|"),
                            FailureReason.CorruptedData("SkuDetails expected in response"),
                            0,
                            paywall.metadata.analyticSource
                        )
                        paywall.reportError(IAPPaywallMessage("Can't load product info"), showDialog = true)
                        return null
                    }
            }
    }

    private fun onUserCancelPurchase(paywall: IAPPaywall) {
        // N/A is reported when no product launch has been recorded.
        val sku = lastLaunchedIAPProduct?.skuDetails?.sku ?: "N/A"
        report(
            AnalyticsEvent.PurchaseFailed(
                sku,
                FailureReason.CanceledByUser,
                0,
                Source.Paywall,
                paywall.metadata.analyticSource
            )
        )
    }

    private fun onUserConfirmPurchase(
        activity: Activity,
        product: IAPProduct,
        paywall: IAPPaywall
    ) {

        // Signed-out users are stopped before any analytics event or billing call.
        if (iapCallbacks.state is IAPUserStatus.SignedOut) {
            paywall.showError(IAPPaywallMessage("User must be signed in to make purchase"))
            return
        }

        val sku = product.skuDetails.sku

        report(AnalyticsEvent.PurchaseStarted(sku))

        val purchaseResult = billingClient.launchBillingFlow(
            activity = activity,
            skuDetails = product.skuDetails
        )

        // An OK result here only means Play started its purchase UI; the outcome arrives later
        // through onPurchasesUpdated, which is why the product is recorded and loading stays on.
        if (purchaseResult.isOK()) {
            paywall.setLoading(true, IAPPaywallMessage("Purchasing"))
            lastLaunchedIAPProduct = product
        } else {

            reportNativePurchaseFailure(
                sku,
                purchaseResult,
                paywall.metadata.analyticSource
            )
            // Only ITEM_ALREADY_OWNED gets its own message; every other response code falls back
            // to the generic one.
            val error: IAPPaywallMessage = when (purchaseResult.responseCode) {
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> IAPPaywallMessage("Item already owned")
                else -> IAPPaywallMessage("Can't make purchase now")
            }
            paywall.reportError(error, showDialog = true)
        }
    }

    private suspend fun onUserAuthorized(userStatus: IAPUserStatus, paywall: IAPPaywall) {
        // Only a signed-in status is acted on: subscribers are granted at once, other signed-in
        // users get an automatic restore, and any other status is ignored.
        when (userStatus) {
            is IAPUserStatus.SignedIn -> {
                if (userStatus.isSubscriber) {
                    paywall.onGrant(IapGrantReason.AlreadySubscriber)
                    report(AnalyticsEvent.AlreadySubscribed)
                } else {
                    tryRestoreUserPurchases(paywall)
                }
            }
            else -> {
            }
        }
    }

    /**
     * The overlay is cleared after the restore whatever it returned; access is granted only when
     * at least one purchase was restored.
     */
    private suspend fun tryRestoreUserPurchases(paywall: IAPPaywall) {
        paywall.setLoading(true, IAPPaywallMessage("Restoring purchases"))
        val restored = restoreFlow.restorePurchases(IAPTrigger.Auto)
        if (restored.isNotEmpty()) {
            paywall.onGrant(IapGrantReason.PurchaseRestored(restored))

        }
        paywall.setLoading(false, null)
    }

    // Purchases that are not related to the last launched product are ignored.
    suspend fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val iapProduct = lastLaunchedIAPProduct

        // Ignored when nothing was launched from here, or when a non-null list holds no purchase
        // related to the launched product. A null list passes this check and is then handled as a
        // failure below.
        if (iapProduct == null || (purchases != null && !purchases.hasPurchasesRelatedTo(iapProduct))) {
            Timber.i("Ignoring onPurchasesUpdated callback received from the purchase that was made somewhere else")
            return
        }
        // An OK result with an empty list is handled like a failure; a USER_CANCELED code closes
        // the paywall as cancelled, and any other code shows a Play error.
        if (billingResult.isNotOK() || purchases.isNullOrEmpty()) {
            reportNativePurchaseFailure(
                "N/A",
                billingResult,
                paywall?.metadata?.analyticSource ?: "N/A"
            )
            paywall?.setLoading(false, null)

            if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                paywall?.onCanceled()
            } else {
                paywall?.showError(IAPPaywallMessage("Google Play error"))
            }
            return
        } else {
            // Skus and order ids are joined the same way as elsewhere, so two purchases give
            // sku1|sku2 and their matching order ids.
            val currency = lastLaunchedIAPProduct?.skuDetails?.priceCurrencyCode ?: "N/A"

            report(AnalyticsEvent.PurchaseFinalizing(purchases.joinToString("|") { it.sku }, currency, purchases.joinToString("|") { it.orderId }))

            paywall?.setLoading(true, IAPPaywallMessage("Finalizing purchase"))
            // Purchases are completed one by one in list order; a failing one shows an error but
            // does not stop the later ones.
            for (purchase in purchases) {
                // Validate Purchase Request
                val request = IAPCompletePurchaseRequest.fromPurchase(purchase)
                iapApi.completePurchase(request)
                    .apply {
                        // The success branch is taken whenever a result value is present; the
                        // error branch runs only otherwise.
                        resultValue?.let {
                            handleCompletePurchaseSuccess(purchase, it, request, lastLaunchedIAPProduct)
                        } ?: errorValue?.let {
                            handleCompletePurchaseError(purchase, request, it)
                        }
                    }
            }
            // whichever path was chosen we need to remove the loading overlay and reset the purchase as pending
            paywall?.setLoading(false, null)
            // Cleared after the loop so handleCompletePurchaseSuccess can still read the currency
            // from it; later callbacks are then ignored until the next launch.
            lastLaunchedIAPProduct = null
        }
    }

    /**
     * Shows an error, notifies the callbacks with the request that failed, and reports a
     * validation failure with code 0.
     */
    private fun handleCompletePurchaseError(
        purchase: Purchase,
        completePurchaseRequest: IAPCompletePurchaseRequest,
        error: IAPApiError
    ) {
        paywall?.showError(IAPPaywallMessage("Can't complete purchase"))
        iapCallbacks.onEvent(
            PurchaseResult.Failure.CompletePurchaseFailure(
                message = "Can't complete purchase",
                request = completePurchaseRequest
            )
        )

        reportPurchaseValidationFailure(
            purchase.sku,
            purchase.orderId,
            FailureReason.NetworkError(error),
            0,
            paywall?.metadata?.analyticSource ?: "N/A"
        )
    }

    /**
     * Reports validation and completion together, then reads the user status; access is granted
     * only if that status shows a signed-in subscriber, otherwise the paywall shows a retry
     * message. The IAPPurchase is returned either way.
     */
    private suspend fun handleCompletePurchaseSuccess(
        purchase: Purchase,
        result: IAPCompletePurchaseResponse,
        request: IAPCompletePurchaseRequest,
        product: IAPProduct?
    ): IAPPurchase {
        val currency = lastLaunchedIAPProduct?.skuDetails?.priceCurrencyCode ?: "N/A"

        report(
            AnalyticsEvent.PurchaseValidationRequested(
                purchase.sku,
                currency,
                purchase.orderId,
                result.orderKey
            ),
            AnalyticsEvent.PurchaseCompleted(
                purchase.sku,
                currency,
                purchase.orderId,
                result.orderKey,
                product?.skuDetails?.priceAmountMicros ?: 0,
                product?.legacyPaymentMode() ?: "N/A",
                request.purchasePayload,
                paywall?.metadata?.analyticSource ?: "N/A"
            )
        )

        val iapPurchase = IAPPurchase(purchase)

        val userStatus = iapCallbacks.awaitState()

        if (userStatus is IAPUserStatus.SignedIn && userStatus.isSubscriber) {
            val reason = IapGrantReason.NewPurchase(iapPurchase)
            iapCallbacks.onEvent(PurchaseResult.SubscriptionGranted(reason))
            paywall?.onGrant(reason)
        } else {
            paywall?.showError(IAPPaywallMessage("Can't fetch subscription status. Please try later."))
        }
        return iapPurchase
    }

    /**
     * Compared against the field so a flow from an older paywall that completes late does not
     * clear a newer paywall set by a later launch.
     */
    private fun invalidatePaywall(paywall: IAPPaywall) {
        if (this.paywall == paywall) {
            this.paywall = null
        }
    }
}
