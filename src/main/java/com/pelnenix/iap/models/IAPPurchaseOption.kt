package com.pelnenix.iap.models

/**
 * A product that the server offers, by its store product id.
 */
data class IAPPurchaseOption(val inAppProductId: String)
