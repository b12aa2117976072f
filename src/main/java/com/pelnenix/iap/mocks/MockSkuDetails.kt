/*
 * Fakes product details from a product id, a price and a currency, overriding the getters instead
 * of parsing JSON. The product type defaults to subscriptions.
 */
package com.pelnenix.iap.mocks

import com.android.billingclient.api.SkuDetails
import java.util.Currency
import java.util.Locale
import org.json.JSONException

class MockSkuDetails @Throws(JSONException::class)
constructor(
        val mockedSku: String,
        val mockedPrice: Double,
        val mockedPriceCurrency: Currency = Currency.getInstance(Locale.US),
        val mockedType: String = "subs") : SkuDetails("{}") {

    /**
     * Gives the number first and then the symbol with no space, so a price of 1.5 yields "1.5"
     * followed by the currency's symbol.
     */
    override fun getPrice(): String =
            mockedPrice.toString() + mockedPriceCurrency.symbol

    override fun getPriceCurrencyCode(): String? =
            mockedPriceCurrency.currencyCode

    override fun getSku(): String =
            mockedSku

    override fun getTitle(): String =
            "Mocked $mockedSku"

    override fun getType(): String =
            mockedType
}
