/*
 * Builds AdobeAction values for sign-up, login, paywall CTA and purchase events, taking page
 * names, flow name, product format and sign-up source from the injected app config. Simple events
 * get fixed names and small context maps. createPurchase starts from page info supplied by
 * AnalyticsService and adds order fields and a product string on top of it. createSignUpComplete
 * adds the user's email only in encrypted form, through UserEmailCipher, and provider labels come
 * from AdobeEventNames.
 */
package com.pelnenix.sdk.analytics.adobe

import com.pelnenix.sdk.analytics.AnalyticsService
import com.pelnenix.sdk.auth.api.AuthServices
import com.pelnenix.sdk.utils.Utils
import app.analytics.ConfigManager
import javax.inject.Inject

class AdobeEventFactory @Inject constructor(
    private val analyticsService: AnalyticsService,
    private val appConfig: ConfigManager
) {
    private val adobeConfig = appConfig.foundation.adobeConfig

    fun createSignUpStart() = AdobeAction(
        AdobeEventNames.SIGN_UP_START,
        mutableMapOf()
    )

    fun createPurchase(
        price: Double,
        currency: String,
        orderNumber: String?,
        orderKey: String,
        catalogItemId: String
    ): AdobeAction {
        // buildPageInfo hands back a mutable map that the order fields below are written into; its
        // page name matches the action name returned at the end.
        val contextData = analyticsService.buildPageInfo("", adobeConfig.pageNameDetailed, null)

        contextData["currency"] = currency

        if (orderNumber != null) {
            // purchaseID appears only when an order number exists, as "mapp-" followed by the
            // Utils.md5Hex digest of that number.
            contextData["purchaseID"] = "mapp-" + Utils.md5Hex(orderNumber)
        }

        val flowName = adobeConfig.flowName
        contextData["&&products"] = buildProducts(price, catalogItemId)
        contextData["order.purchaseID"] = orderKey
        contextData["order.purchase"] = "1"
        contextData["order.discount"] = "0"
        contextData["order.shippingPaid"] = "0"
        contextData["order.couponCode"] = "n/a"
        contextData["order.shippingMethod"] = "n/a"
        contextData["order.paymentMethod"] = "GoogleIAP"
        contextData["order.billingZipCode"] = "n/a"
        contextData["order.flowName"] = flowName
        contextData["order.currencyCode"] = currency

        // toMap copies the entries, so the returned action does not share the mutable map built
        // above.
        return AdobeAction(adobeConfig.pageNameDetailed, contextData.toMap())
    }

    fun createSignUpComplete(provider: AuthServices.Providers, email: String, userUUID: String): AdobeAction {
        val contextData = mutableMapOf<String, Any>(
            "AuthenticationMethod" to provider.providerName(),
            "SignUp.UUID" to userUUID,
            "Signup.Source" to adobeConfig.signUpSourceName
        )
        addEncryptedEmail(email, "SignUp.Email", contextData)

        return AdobeAction(AdobeEventNames.SIGN_UP_COMPLETE, contextData)
    }

    fun createLoginSuccess(provider: AuthServices.Providers): AdobeAction {
        val loginSuccessAction = mutableMapOf<String, Any>(
            "AuthenticationMethod" to provider.providerName(),
            "SignUp.Source" to adobeConfig.signUpSourceName
        )

        return AdobeAction(AdobeEventNames.LOGIN_SUCCESS, loginSuccessAction)
    }

    fun createLoginStart() = AdobeAction(AdobeEventNames.LOGIN_START, mutableMapOf())

    fun createCtaTapped(ctaText: String) = AdobeAction(
        AdobeEventNames.CTA_TAPPED, mutableMapOf<String, Any>(
            "elName" to ctaText,
            "elRegion" to "Paywall",
            "page.pageinfo.pagename" to "pelnenix|web|cs|paywall"
        )
    )

    /**
     * Produces the semicolon-separated product string with quantity 1. For price 9.99 and catalog
     * id "pro" it yields ";pro;1;9.99;;eVar22=n/a|eVar23=0|eVar34=<productFormat>|eVar40=In
     * Stock". The price uses Double's toString, so 10 becomes "10.0".
     */
    private fun buildProducts(price: Double, catalogName: String): String {
        var products = ";$catalogName;"
        products += "1;$price"
        products += ";;eVar22=n/a|eVar23=0|eVar34=${adobeConfig.productFormat}|eVar40=In Stock"
        return products
    }

    private fun AuthServices.Providers.providerName() = AdobeEventNames.getProviderName(this)

    /**
     * Adds the email under emailKey only when the config has a non-empty encryption key and
     * encryption succeeds; otherwise the entry is left out without any error.
     */
    private fun addEncryptedEmail(email: String, emailKey: String, result: MutableMap<String, Any>) {
        val encryptionKey = appConfig.encryptionKey
        if (!encryptionKey.isNullOrEmpty()) {
            val encryptedUserEmail = UserEmailCipher.encryptEmail(email, encryptionKey)
            if (null != encryptedUserEmail) {
                result[emailKey] = encryptedUserEmail
            }
        }
    }
}
