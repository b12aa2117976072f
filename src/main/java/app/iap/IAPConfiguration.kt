package app.iap

import java.util.Currency
import java.util.Locale

internal data class IAPConfiguration @JvmOverloads constructor(
    val endpointBaseUrl: String,
    val dummyProductId: String,
    val defaultCurrencyCode: String = Currency.getInstance(Locale.US).currencyCode,
    val autoRestoreOnInit: Boolean = true,
    val devConfiguration: IAPDevConfiguration? = null
)
