/*
 * Entry point that builds an IAPManager from an IapConfiguration and then delegates paywall and
 * purchase queries to it. initialize chooses a mock billing builder or the Play one, and wraps the
 * API client with an optional backdoor layer and a caching layer. It must run before showPaywall
 * or getPurchases, which otherwise throw IllegalStateException.
 */
package app.iap

import android.content.Context
import iap.analytics.EventForwarder
import app.iap.network.IAPApi
import app.iap.network.IAPApiCachingWrapper
import app.iap.network.IAPBackdoorWrapper
import com.pelnenix.iap.mocks.MockBillingClientBuilder
import com.pelnenix.iap.mocks.MockBillingClientParams
import com.pelnenix.iap.mocks.MockSkuDetails
import com.pelnenix.iap.models.IAPPurchases
import timber.log.Timber

class InAppPurchasesImpl(
    private val context: Context,
    private val iapApi: IAPApi,
    private val callbacks: IapCallbacks
) : PelnenixIAP {

    /**
     * Assigned only in initialize; calling initialize again replaces the manager.
     */
    private lateinit var iapManager: IAPManager

    override fun initialize(configuration: IapConfiguration) {
        Timber.d("AcmeIAP init was called")

        val devConfiguration = configuration.devConfiguration
        // The mock builder is used only when a dev configuration exists and asks for it.
        val billingBuilder: BillingBuilder = if (devConfiguration != null && devConfiguration.useMockedBillingClient) {
            val skuDetailsList = devConfiguration.mockedProducts?.map {
                MockSkuDetails(mockedSku = it.first, mockedPrice = it.second.toDouble())
            } ?: emptyList()
            val params = MockBillingClientParams(skuDetailsList)
            MockBillingClientBuilder(params)
        } else {
            BillingBuilderImpl(context)
        }

        val iapApiClient = wrapBillingClient(iapApi, configuration)

        iapManager = IAPManager(
            billingBuilder,
            callbacks,
            iapApiClient,
            configuration,
            EventForwarder(callbacks)
        )
    }

    private fun wrapBillingClient(
        iapApi: IAPApi,
        configuration: IapConfiguration
    ): IAPApi {
        // This mutates the passed IAPApi itself, so the base URL also applies outside the
        // wrappers.
        iapApi.endpointBaseUrl = configuration.endpointBaseUrl

        // The backdoor layer is added only when useApiBackdoor is explicitly true; null counts as
        // off.
        val wrapper = if (configuration.devConfiguration?.useApiBackdoor == true) {
            IAPBackdoorWrapper(iapApi, configuration)
        } else {
            iapApi
        }

        // Caching is always the outermost layer, so cached responses skip the backdoor too.
        return IAPApiCachingWrapper(wrapper)
    }

    override fun showPaywall(paywall: IAPPaywall) {
        check(::iapManager.isInitialized) {
            "AcmeIAP.init must be called first"
        }
        iapManager.launchPurchaseFlow(paywall)
    }

    override fun getPurchases(result: (IAPPurchases?) -> Unit) {
        check(::iapManager.isInitialized) {
            "AcmeIAP.init must be called first"
        }
        iapManager.getPurchases(result)
    }
}
