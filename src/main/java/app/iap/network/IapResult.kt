/*
 * Holds one API call's outcome: exactly one of a result or an error, plus optional response
 * headers. The secondary constructors build each valid case, and init rejects both-null and
 * both-set.
 */
package app.iap.network

data class IapResult<T>(
     val result: T?,
     val error: IAPApiError?,
     val responseHeaders: IAPApiHeaders?
) {


    // result: T result is null means error
    init {
        if (result == null && error != null) {
            //it is valid
        } else if (result != null && error == null) {
            //it is valid
        } else {
            throw IllegalArgumentException("IAPResult must have either result != null or error != null")
        }
    }

    /**
     * Read-only aliases set from the constructor values.
     */
    val resultValue: T? = result
    val data: T? = result
    val errorValue: IAPApiError? = error

    constructor(
        result: T,
        responseHeaders: IAPApiHeaders?
    ) : this(result, null, responseHeaders)

    constructor(
        error: IAPApiError,
        responseHeaders: IAPApiHeaders?
    ) : this(null, error, responseHeaders)

}
