package app.iap.network

/**
 * Typesafe list of key-value pairs for request headers.
 */
data class IAPApiHeaders(
    val headers: List<Pair<String, String>>
)
