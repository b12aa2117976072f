/*
 * Decorates an IAPApi so that a purchase-options result is replaced by one option per product
 * forced in the dev configuration, when any are set. All other calls are delegated unchanged.
 */
package app.iap.network

import app.iap.IapConfiguration
import com.pelnenix.iap.models.IAPPurchaseOption
import com.pelnenix.iap.models.IAPPurchaseOptionsResponse

/**
 * Wrapper for API calls that replaces the purchase options with the products forced by the dev configuration.
 */
class IAPBackdoorWrapper(
    private val iapApi: IAPApi,
    private val configuration: IapConfiguration
) : IAPApi by iapApi {

    override var endpointBaseUrl: String = iapApi.endpointBaseUrl

    override suspend fun getPurchaseOptions(
        currencyCode: String,
        additionalRequestHeaders: IAPApiHeaders?
    ): IapResult<IAPPurchaseOptionsResponse> {
        val result = iapApi.getPurchaseOptions(currencyCode, additionalRequestHeaders)

        // Results that carry an error value are passed through as they are. The replacement keeps
        // the rest of the result through copy and swaps only the response.
        if (result.errorValue == null &&
            configuration.devConfiguration?.forceProducts?.isNotEmpty() == true
        ) {
            return configuration.devConfiguration?.forceProducts?.map {
                IAPPurchaseOption(
                    it
                )
            }?.let {
                result.copy(
                    result = IAPPurchaseOptionsResponse(
                        it
                    )
                )
            } ?: result
        }
        return result
    }
}
