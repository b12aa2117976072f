/*
 * Immutable in-app purchase settings; when not given, the currency code falls back to the US
 * locale's currency and auto-restore defaults to true.
 */
package app.iap

import java.util.Currency
import java.util.Locale

data class IapConfiguration @JvmOverloads constructor(
    val endpointBaseUrl: String,
    val dummyProductId: String,
    val defaultCurrencyCode: String = Currency.getInstance(Locale.US).currencyCode,
    val autoRestoreOnInit: Boolean = true,
    val devConfiguration: IapDevConfiguration? = null
)
