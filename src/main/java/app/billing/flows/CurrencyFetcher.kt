/*
 * Resolves the Play currency by querying subscription details for the configured dummy product and
 * reading its price currency code. If the connection fails, the query fails or no currency is
 * found, it sends a failure event and returns the configured default. Success sends
 * CurrencyFetched. getCurrencyCode keeps the first result, including a default fallback.
 */
package app.billing.flows

import app.iap.IapBillingClient
import app.iap.IapConfiguration
import app.iap.isNotOK
import iap.analytics.AnalyticsEvent
import iap.analytics.EventForwarder
import com.android.billingclient.api.BillingResult

/**
 * Fetches the currency code from Google Play.
 *
 * caches the result, returns the default value if unable to fetch from Play
 */
class CurrencyFetcher(
    private val billingClient: IapBillingClient,
    private val configuration: IapConfiguration,
    private val analytics: EventForwarder
) {
    /**
     * Null until getCurrencyCode stores a result; once it is set, later calls never fetch again.
     */
    private var cachedCurrencyCode: String? = null

    @Suppress("TooGenericExceptionCaught")
    suspend fun fetchCurrencyCode(): String = try {
        analytics.send(AnalyticsEvent.CurrencyFetchStarted)
        val connectionResult = billingClient.ensureConnection()
        if (connectionResult.isNotOK()) {
            reportFailure(connectionResult)
            configuration.defaultCurrencyCode
        } else {
            val (billingResult, skuDetailsList) = billingClient.querySkuDetails(
                "subs",
                listOf(configuration.dummyProductId)
            )
            if (billingResult.isNotOK()) {
                reportFailure(billingResult)
                configuration.defaultCurrencyCode
            } else {
                // Only the entry whose sku equals dummyProductId counts, so a null or empty list
                // or other SKUs lead to the default.
                val skuDetails = skuDetailsList?.firstOrNull {
                    it.sku == configuration.dummyProductId
                }
                val currencyCode = skuDetails?.priceCurrencyCode
                if (currencyCode == null) {
                    reportFailure(billingResult)
                    configuration.defaultCurrencyCode
                } else {
                    analytics.send(AnalyticsEvent.CurrencyFetched(currencyCode))
                    currencyCode
                }
            }
        }
    } catch (e: Exception) {
        // Exceptions carry no BillingResult, so the exception message, or its class name when the
        // message is null, is reported with code 0.
        val message = e.message ?: e::class.java.name
        val code = 0
        reportFailure(message, code)
        configuration.defaultCurrencyCode
    }

    /**
     * The cache is checked only for null, so a default returned after a failed fetch is cached too
     * and never retried by this instance.
     */
    suspend fun getCurrencyCode(): String = cachedCurrencyCode ?: fetchCurrencyCode().also {
        cachedCurrencyCode = it
    }

    private fun reportFailure(
        message: String,
        code: Int
    ) =
        analytics.send(AnalyticsEvent.CurrencyFetchFailed(message, code))

    private fun reportFailure(billingResult: BillingResult) =
        reportFailure(
            message = billingResult.debugMessage,
            code = billingResult.responseCode
        )
}
