package app.billing.flows

import android.app.Activity
import androidx.annotation.e0
import app.iap.IAPPaywall
import app.iap.UserStatus
import com.android.billingclient.api.Purchase
import com.pelnenix.iap.models.IAPProduct
import kotlinx.coroutines.a2
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow

@a2
private fun onProductsInfoReady(product: IAPPaywall, products: List<IAPProduct>) = callbackFlow<PaywallAction> {
    product.showProducts(products, object : IAPPaywall.Callbacks {
        @e0
        override fun onUserConfirmPurchase(product: IAPProduct, activity: Activity) {
            offer(PaywallAction.OnUserConfirmPurchase(product, activity))
        }

        @e0
        override fun onPaywallClosed() {
            // Closing the channel ends collection normally and lets awaitClose below return.
            close()
        }

        @e0
        override fun onUserCancelPurchase() {
            offer(PaywallAction.OnUserCancelPurchase)
        }

        @e0
        override fun onUserAuthorized(userStatus: UserStatus) {
            offer(PaywallAction.OnUserAuthorized(userStatus))
        }
    })
    // Keep the flow open until the paywall is closed
    awaitClose { }
}

/**
 * With the default false, only purchases whose j() is false count. An empty list yields false.
 */
fun List<Purchase>.hasPurchasesRelatedTo(
    product: IAPProduct,
    isAcknowledged: Boolean = false
) = any {
    it.j() == isAcknowledged && it.i() == product.skuDetails.n()
}
