/*
 * Callers get the implementation only through create, which passes the context, the server API and
 * the app's callbacks to InAppPurchasesImpl.
 */
package app.iap

import android.content.Context
import app.iap.network.IAPApi
import com.pelnenix.iap.models.IAPPurchases

/**
 * The IAP library's entry point: set up once at app start, then shows paywalls.
 */
interface PelnenixIAP {

    /**
     * Builds the billing client and starts the connection, the restore of earlier purchases and the
     * prefetch of purchase options.
     */
    fun initialize(configuration: IapConfiguration)

    /**
     * Runs the purchase flow for this paywall. [initialize] must have been called.
     */
    fun showPaywall(paywall: IAPPaywall)

    /**
     * The user's store subscriptions, or null when they can't be read.
     */
    fun getPurchases(result: (IAPPurchases?) -> Unit)

    companion object {
        // JvmStatic so Java can call PelnenixIAP.create without going through Companion; each call
        // makes a new instance.
        @JvmStatic
        fun create(context: Context, iapApi: IAPApi, callbacks: IapCallbacks): PelnenixIAP =
            InAppPurchasesImpl(context, iapApi, callbacks)
    }
}
