/*
 * Extension checks that classify a BillingResult as success only when its response code equals
 * BillingClient's OK code.
 */
package app.iap

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

private const val TIMEOUT_MS: Long = 3000

internal fun BillingResult.isNotOK(): Boolean {
    return !isOK()
}

internal fun BillingResult.isOK(): Boolean {
    return responseCode == BillingClient.BillingResponseCode.OK
}
