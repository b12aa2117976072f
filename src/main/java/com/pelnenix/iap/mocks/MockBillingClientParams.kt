/*
 * Holds the setup for a mocked billing client: the products on offer, any existing purchases, and
 * supported feature names, which default to the two subscription features.
 */
package com.pelnenix.iap.mocks

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

data class MockBillingClientParams(
        val availableProducts: List<SkuDetails>,
        val knownPurchases: List<Purchase> = emptyList(),
        val supportedFeatureTypes: List<String> = listOf(
                "subscriptions",
                "subscriptionsUpdate")
)
