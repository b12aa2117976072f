package app.iap

data class IapDevConfiguration @JvmOverloads constructor(
    val forceProducts: List<String>? = null,
    val useMockedBillingClient: Boolean = false,
    val useApiBackdoor: Boolean = false,
    /**
     * 1st element (String): product ID
     * 2nd (Double): price
     */
    val mockedProducts: List<Pair<String, Double>>? = null,
    val clearDataStoreOnLaunch: Boolean = false
)
