/*
 * Builds OK billing results for the mocks, with an extension form that can be called on a builder
 * directly.
 */
package com.pelnenix.iap.mocks

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult

object MockBillingResults {
    private const val DELAY_MS = 100L
    /**
     * Sets only the response code and adds no debug message.
     */
    fun buildOkResult(builder: BillingResult.Builder): BillingResult {
        return builder.setResponseCode(BillingClient.BillingResponseCode.OK).build()
    }
}

/**
 * The OK result, built from this builder.
 */
fun BillingResult.Builder.buildOkResult(): BillingResult = MockBillingResults.buildOkResult(this)
