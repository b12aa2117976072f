package com.pelnenix.iap.models

/**
 * The server's answer to a completed purchase: its order key.
 */
data class IAPCompletePurchaseResponse(val orderKey: String)
