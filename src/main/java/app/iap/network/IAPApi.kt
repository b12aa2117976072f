/*
 * Both server calls are suspend functions that return IapResult, and either call can carry extra
 * request headers.
 */
package app.iap.network

import com.pelnenix.iap.models.IAPCompletePurchaseRequest
import com.pelnenix.iap.models.IAPCompletePurchaseResponse
import com.pelnenix.iap.models.IAPPurchaseOptionsResponse

/**
 * The app server's IAP API: the purchase options to offer, and the completion of a store purchase.
 */
interface IAPApi {
    /**
     * Mutable, so the server base address can be changed after the API object is built.
     */
    var endpointBaseUrl: String

    /**
     * Options are requested for one currency code; headers default to none.
     */
    suspend fun getPurchaseOptions(
        currencyCode: String,
        additionalRequestHeaders: IAPApiHeaders? = null
    ): IapResult<IAPPurchaseOptionsResponse>

    suspend fun completePurchase(
        request: IAPCompletePurchaseRequest,
        additionalRequestHeaders: IAPApiHeaders? = null
    ): IapResult<IAPCompletePurchaseResponse>
}

/**
 * The purchase options without extra headers, through any wrapper of this API.
 */
suspend fun IAPApi.getProductOptions(currencyCode: String) = getPurchaseOptions(currencyCode, null)
