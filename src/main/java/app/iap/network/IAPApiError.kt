/*
 * Classifies IAP API failures as network errors or a reused token. Each case carries an analytics
 * string, built from its fields for connection and HTTP errors, and toString returns that string.
 */
package app.iap.network

sealed class IAPApiError(
    val analyticValue: String
) {
    open class Network(analyticValue: String) : IAPApiError(analyticValue) {
        class ConnectionError(val message: String) : Network("ConnectionError(message=[$message])")
        object TimeoutError : Network("TimeoutError")
        class HttpError(val httpCode: Int, val message: String) :
            Network("HttpError(httpCode=[$httpCode] message=[$message])")
    }

    object TokenAlreadyUsed : IAPApiError("TokenAlreadyUsed")

    override fun toString(): String {
        return analyticValue
    }
}
