/*
 * Wraps a Play BillingClient and tracks its connection with a Mutex that stays locked while the
 * service is unavailable. startConnection registers a listener that unlocks the mutex on
 * successful setup and re-locks it on disconnect. ensureConnection waits on that mutex with a
 * timeout and reports the outcome as a BillingResult. The query and purchase-flow methods forward
 * straight to the client and do not check the connection themselves.
 */
package app.iap

import android.app.Activity
import android.os.SystemClock
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResult
import com.android.billingclient.api.querySkuDetails
import com.pelnenix.iap.mocks.buildOkResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class IapBillingClient(internal val billingClient: BillingClient) {
    // Held while the billing client is not connected
    private val mutex = Mutex(!billingClient.isReady)

    /**
     * Returns as soon as the listener is registered; readiness arrives later through
     * onBillingSetupFinished.
     */
    suspend fun startConnection(launchScope: CoroutineScope) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A failed setup leaves the mutex locked, so callers waiting in ensureConnection
                // run into the 3000 ms timeout.
                if (billingResult.isOK()) {
                    // The BillingClient is ready.
                    try {
                        // Unlocking a Mutex that is not locked throws IllegalStateException; the
                        // check skips that case, and the catch logs it so the callback does not
                        // crash.
                        if (mutex.isLocked) {
                            mutex.unlock()
                        }
                    } catch (e: IllegalStateException) {
                        Timber.e(e, "Error on handling IAPBillingClient mutex")
                    }
                }
                Timber.d("t=${SystemClock.elapsedRealtime()} isReady=${billingClient.isReady} onBillingSetupFinished")
            }

            override fun onBillingServiceDisconnected() {
                // Lock again so that ensureConnection waits for the next successful setup
                try {
                    // Mutex.lock suspends, so it runs in a coroutine in launchScope; that
                    // coroutine holds the lock until the next successful setup unlocks it.
                    launchScope.launch {
                        mutex.lock()
                    }
                } catch (e: IllegalStateException) {
                    Timber.e(e, "Error on handling IAPBillingClient mutex")
                }
                Timber.d("t=${SystemClock.elapsedRealtime()} isReady=${billingClient.isReady} onBillingServiceDisconnected")
            }
        })
    }

    /**
     * Takes the fast path when the client is ready. Otherwise it waits for the mutex, which only a
     * successful setup frees. withLock releases it again, so every waiting caller gets through in
     * turn. Example: disconnected and no setup within 3000 ms gives SERVICE_DISCONNECTED with the
     * timeout message.
     */
    internal suspend fun ensureConnection(): BillingResult = if (billingClient.isReady) {
        BillingResult.newBuilder()
            .buildOkResult()
    } else {
        try {
            withTimeout(3000L) {
                mutex.withLock {
                    // Getting the lock only shows the mutex was free, for example before the
                    // disconnect coroutine re-locked it, so readiness is checked again.
                    if (billingClient.isReady) {
                        BillingResult.newBuilder()
                            .buildOkResult()
                    } else {
                        BillingResult.newBuilder()
                            .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                            .setDebugMessage("Can't connect to billing service ")
                            .build()
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.SERVICE_DISCONNECTED)
                .setDebugMessage("Can't connect to billing service due to timeout")
                .build()
        }
    }

    suspend fun querySkuDetails(
        skuType: String,
        skusList: List<String>
    ): SkuDetailsResult {
        val params = SkuDetailsParams.newBuilder()
            .setSkusList(skusList)
            .setType(skuType)
            .build()

        // Suspending extension from the billing KTX library that returns the SKU details together
        // with the BillingResult.
        return billingClient.querySkuDetails(params)
    }

    fun queryPurchases(skuType: String): Purchase.PurchasesResult {
        return billingClient.queryPurchases(skuType)
    }

    fun launchBillingFlow(
        activity: Activity,
        skuDetails: SkuDetails
    ): BillingResult {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetails)
            .build()

        // Launches the purchase UI for the single SKU and returns the launch result; the purchase
        // outcome is delivered to the PurchasesUpdatedListener.
        return billingClient.launchBillingFlow(activity, billingFlowParams)
    }
}
