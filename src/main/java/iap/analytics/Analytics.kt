/*
 * Holds analytics property keys and maps purchase triggers and SKU offer types to the text labels
 * reported for them.
 */
package iap.analytics

import com.android.billingclient.api.SkuDetails
import com.pelnenix.iap.models.IAPProduct
import com.pelnenix.iap.models.IAPTrigger

private const val PRODUCT_ID = "productId"
private const val NATIVE_ORDER_ID = "native order id"
private const val BACKEND_ORDER_ID = "pelnenix order id"
private const val TRIGGER = "trigger"
private const val CURRENCY = "currency"
private const val FLOW = "flow"
private const val PRICE = "price"
private const val PAYMENT_MODE = "payment_mode"
private const val FAILURE_REASON = "failureReason"
private const val FAILURE_CODE = "failureCode"
private const val SOURCE = "source"
private const val VALIDATION_SUCCESS_COUNT = "validation success count"
private const val VALIDATION_FAILURE_COUNT = "validation failure count"
private const val PURCHASE_PAYLOAD = "purchasePayload"
private const val ONE_MILLION = 1000000

/**
 * This `when` must cover every IAPTrigger case, so a new trigger value needs a label here.
 */
fun IAPTrigger.analyticValue(): String = when (this) {
    IAPTrigger.Manual -> "Manual"
    IAPTrigger.Auto -> "Automatically"
}

/**
 * Checks run in order, so a SKU with both a free trial and an introductory price reports "Free
 * trial". Null and empty strings both count as absent.
 */
fun SkuDetails.legacyAnalyticsPaymentMode(): String {
    if (!freeTrialPeriod.isNullOrEmpty()) return "Free trial"
    if (!introductoryPrice.isNullOrEmpty()) return "Introductory price"
    return "Standard price"
}

/**
 * Delegates to the SkuDetails version, so both give the same label.
 */
fun IAPProduct.legacyAnalyticsPaymentMode() = skuDetails.legacyAnalyticsPaymentMode()
