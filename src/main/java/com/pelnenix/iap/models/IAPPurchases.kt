/*
 * Bundles purchases and acts as that same list through delegation.
 */
package com.pelnenix.iap.models

data class IAPPurchases(
        val purchase: List<IAPPurchase>) : List<IAPPurchase> by purchase
