package com.pelnenix.iap.models

import com.android.billingclient.api.Purchase

/**
 * A store purchase as the IAP library hands it on.
 */
data class IAPPurchase(val purchase: Purchase)
