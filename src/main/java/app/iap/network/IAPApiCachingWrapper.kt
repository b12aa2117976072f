/*
 * Memoizes purchase-option lookups per currency code in front of a wrapped IAPApi, and delegates
 * all other calls unchanged. A request whose Cache-Control header is no-cache skips the cache and
 * leaves it untouched.
 */
package app.iap.network

import com.pelnenix.iap.models.IAPPurchaseOptionsResponse

private const val CACHE_CONTROL = "Cache-Control"
private const val NO_CACHE = "no-cache"

/**
 * Wrapper for API calls that caches non-empty purchase options per currency code.
 */
class IAPApiCachingWrapper(
    private val iapApi: IAPApi
) : IAPApi by iapApi {

    private val cache: HashMap<String, IapResult<IAPPurchaseOptionsResponse>> = HashMap()

    override var endpointBaseUrl: String = iapApi.endpointBaseUrl

    override suspend fun getPurchaseOptions(
        currencyCode: String,
        additionalRequestHeaders: IAPApiHeaders?
    ): IapResult<IAPPurchaseOptionsResponse> {

        if (additionalRequestHeaders?.valueForKey(CACHE_CONTROL) == NO_CACHE) {
            return iapApi.getPurchaseOptions(currencyCode, additionalRequestHeaders)
        }

        val result = cache[currencyCode]
        if (result != null) {
            return result
        }
        return iapApi.getPurchaseOptions(currencyCode, additionalRequestHeaders).also {
            // Only results with a non-empty product list are stored, so an empty or null list is
            // fetched again on the next call.
            if ((it.resultValue?.productOptions?.isNotEmpty() == true)) {
                cache[currencyCode] = it
            }
        }
    }

}
