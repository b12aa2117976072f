/*
 * Warms up product options by fetching the currency code, then requesting the options for that
 * currency from the IAP API; the result is only logged as a count. Any exception on that path is
 * caught in prefetch, logged, and sent to analytics through reportException, so callers never see
 * it.
 */
package app.billing.flows

import app.iap.IapConfiguration
import iap.analytics.EventForwarder
import app.iap.network.IAPApi
import com.pelnenix.iap.models.IAPPurchaseOption
import app.iap.network.getProductOptions
import timber.log.Timber

class PreFetcher(
    private val currencyFetcher: CurrencyFetcher,
    private val configuration: IapConfiguration,
    private val iapApi: IAPApi,
    override val analytics: EventForwarder
): AnalyticsProvider {

    /**
     * Errors are reported with the page "N/A" because no paywall page is involved.
     */
    suspend fun prefetch() {
        try {
            prefetchImpl()
        } catch (ex: Exception) {
            Timber.e(ex, "Unexpected exception during pre-fetching")
            reportException(ex, "N/A")
        }
    }

    private suspend fun prefetchImpl() {
        val currencyCode = currencyFetcher.fetchCurrencyCode()
        getProductOptions(currencyCode)?.apply {
            Timber.d("${size} product options pre-fetched")
        }
    }

    /**
     * Returns null on an API error, or when the response or its option list is null or empty, so a
     * non-null result is always a non-empty list.
     */
    private suspend fun getProductOptions(currencyCode: String): List<IAPPurchaseOption>? {
        val result = iapApi.getProductOptions(currencyCode)
        if (result.error != null) {
            Timber.d("Can't pre-fetch product options [${result.error}]")
            return null
        }
        return result.resultValue.let { response ->
            if (response?.productOptions.isNullOrEmpty()) {
                Timber.d("Can't pre-fetch product options because of empty result]")
                // This return exits getProductOptions itself, not only the let block.
                return null
            } else {
                // The `!!` cannot fail here because a null response took the branch above.
                response!!.productOptions
            }
        }
    }

}
