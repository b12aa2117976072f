package com.pelnenix.iap.models

/**
 * The server's purchase options, in the order to offer them.
 */
data class IAPPurchaseOptionsResponse(val productOptions: List<IAPPurchaseOption>)
