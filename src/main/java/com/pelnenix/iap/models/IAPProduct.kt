package com.pelnenix.iap.models

import com.android.billingclient.api.SkuDetails

/**
 * Represent an Android product for a given app
 * @param purchaseOption purchase option of the product
 * @param skuDetails SkuDetails offered by Google play billing
 * @property originalPrice original product price without discounts.
 */
data class IAPProduct(
        val purchaseOption: IAPPurchaseOption,
        val skuDetails: SkuDetails) {
    /**
     * Declared in the body, so equals and hashCode of this data class ignore it.
     */
    val originalPrice: String = skuDetails.originalPrice
}
