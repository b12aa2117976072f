/*
 * Categorizes why a purchase failed. Each case builds its analytics string from its payload at
 * construction, and toString returns that string.
 */
package iap.analytics

import app.iap.network.IAPApiError

sealed class FailureReason(val analyticValue: String) {
    override fun toString(): String = analyticValue

    /**
     * Labels embed the payload's toString in brackets, so NativeFailure("x") gives
     * NativeFailure(reason=[x]).
     */
    class NetworkError(val reason: IAPApiError) : FailureReason("NetworkError(reason=[${reason}])")
    object CanceledByUser : FailureReason("CanceledByUser")
    class NativeFailure(val reason: String) : FailureReason("NativeFailure(reason=[${reason}])")
    class CorruptedData(val reason: String) : FailureReason("CorruptedData(reason=[${reason}])")
    class ExceptionFailure(val exception: Exception) : FailureReason("Exception(exception=[${exception}])")
}
