/*
 * Turns paywall callbacks into a flow of PaywallAction values and checks purchase lists against a
 * product. Collecting the flow shows the paywall. Confirm, cancel and authorize callbacks emit
 * actions, and closing the paywall completes the flow.
 */
package app.billing.flows

import android.app.Activity
import androidx.annotation.MainThread
import app.iap.IAPPaywall
import app.iap.UserStatus
import com.android.billingclient.api.Purchase
import com.pelnenix.iap.models.IAPProduct
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

@ExperimentalCoroutinesApi
internal fun IAPPaywall.productsInfoReadyFlow(products: List<IAPProduct>) = callbackFlow<PaywallAction> {
    showProducts(products, object : IAPPaywall.Callbacks {
        @MainThread
        override fun onUserConfirmPurchase(product: IAPProduct, activity: Activity) {
            // trySend does not suspend the main-thread callback, and its result is not checked.
            trySend(PaywallAction.OnUserConfirmPurchase(product, activity))
        }

        @MainThread
        override fun onPaywallClosed() {
            // Completing the channel lets awaitClose return, so collectors finish normally.
            close()
        }

        @MainThread
        override fun onUserCancelPurchase() {
            trySend(PaywallAction.OnUserCancelPurchase)
        }

        @MainThread
        override fun onUserAuthorized(userStatus: UserStatus) {
            trySend(PaywallAction.OnUserAuthorized(userStatus))
        }
    })
    // Keep the flow open until the paywall is closed
    awaitClose { }
}

/**
 * With the default false, only unacknowledged purchases count. An empty list yields false.
 */
fun List<Purchase>.hasPurchasesRelatedTo(
    product: IAPProduct,
    isAcknowledged: Boolean = false
) = any {
    // A purchase counts only if both its acknowledgement flag and its sku match. For example, with
    // isAcknowledged = true, an unacknowledged purchase of the same sku does not count.
    it.isAcknowledged == isAcknowledged && it.sku == product.skuDetails.sku
}
