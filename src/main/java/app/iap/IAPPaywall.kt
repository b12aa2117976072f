/*
 * Defines the contract between the purchase flow and a paywall screen. The flow pushes state into
 * the paywall through the on... callbacks or their shorter aliases. The paywall reports the user's
 * choices back through the Callbacks object it receives with the product.
 */
package app.iap

import android.app.Activity
import com.pelnenix.iap.models.IAPProduct

/**
 * The paywall screen as the purchase flow drives it: the screen implements the on... members and
 * gets the user's actions back through [IAPPaywallActions].
 */
interface IAPPaywall {

    val metadata: IAPPaywallMetadata

    fun onProgress(progress: Boolean, message: IAPPaywallMessage?)

    fun onProductInfoReady(product: IAPProduct, actions: IAPPaywallActions)

    fun onSubscriptionGranted(reason: IapGrantReason)

    fun onError(error: IAPPaywallMessage)

    fun onPurchaseCanceledByUser()

    /**
     * The four members from here on are aliases that forward to the on... callbacks, so an
     * implementation only overrides those callbacks.
     */
    fun setLoading(loading: Boolean, message: IAPPaywallMessage?) = onProgress(loading, message)

    fun showError(error: IAPPaywallMessage) = onError(error)

    fun onGrant(reason: IapGrantReason) = onSubscriptionGranted(reason)

    fun onCanceled() = onPurchaseCanceledByUser()

    /**
     * The paywall offers one product: the first of the server's order.
     */
    fun showProducts(products: List<IAPProduct>, callbacks: Callbacks) {
        // An empty list reports this error instead, and onProductInfoReady is then never called.
        products.firstOrNull()?.let { onProductInfoReady(it, callbacks) }
            ?: onError(IAPPaywallMessage("Can't load product info"))
    }

    /**
     * What the user does on the paywall.
     */
    interface IAPPaywallActions {
        fun purchase(product: IAPProduct, activity: Activity)

        fun cancelPurchase()

        fun sendUserStatus(userStatus: UserStatus)

        fun detachPaywall()
    }

    /**
     * The purchase flow's side of [IAPPaywallActions].
     */
    interface Callbacks : IAPPaywallActions {
        fun onUserConfirmPurchase(product: IAPProduct, activity: Activity)

        fun onPaywallClosed()

        fun onUserCancelPurchase()

        fun onUserAuthorized(userStatus: UserStatus)

        /**
         * These overrides map the paywall-facing actions onto the flow's on... handlers, so a
         * Callbacks implementation only writes the handlers.
         */
        override fun purchase(product: IAPProduct, activity: Activity) = onUserConfirmPurchase(product, activity)

        override fun cancelPurchase() = onUserCancelPurchase()

        override fun sendUserStatus(userStatus: UserStatus) = onUserAuthorized(userStatus)

        override fun detachPaywall() = onPaywallClosed()
    }
}
