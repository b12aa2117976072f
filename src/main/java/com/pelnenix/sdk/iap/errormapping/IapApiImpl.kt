/*
 * Implements the in-app purchase API by sending a GraphQL query or mutation through the BFF
 * adapter's API client and suspending until its callback answers. Each public call first checks
 * that endpointBaseUrl has been assigned. It then builds a request with a 30-second timeout, adds
 * any caller headers and submits it. The callback's success or failure is turned into an IapResult
 * that also carries the response headers. Both outcomes resume the same cancellable continuation,
 * so the caller always gets an IapResult unless the endpoint check throws first.
 */
package com.pelnenix.sdk.iap.errormapping

import app.iap.network.IAPApi
import app.iap.network.IAPApiError
import app.iap.network.IAPApiHeaders
import app.iap.network.IapResult
import com.pelnenix.iap.models.IAPCompletePurchaseRequest
import com.pelnenix.iap.models.IAPCompletePurchaseResponse
import com.pelnenix.iap.models.IAPPurchaseOptionsResponse
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.network.apiclient.APIErrorReason
import com.pelnenix.sdk.network.apiclient.ExecutionInfo
import com.pelnenix.sdk.network.bff.BFFAdapter
import com.pelnenix.sdk.network.bff.models.GraphqlQuery
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIError
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequest
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIRequestCallback
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse
import com.google.gson.JsonObject
import kotlinx.coroutines.suspendCancellableCoroutine

internal class IapApiImpl(private val bffAdapter: BFFAdapter) : IAPApi {

    private companion object {
        private const val PURCHASING_OPTIONS_QUERY = "purchasingOptions"
        private const val COMPLETE_PURCHASE_MUTATION = "completePurchase"

        // getPurchaseOptions keys
        private const val CURRENCY_KEY = "currency"

        // completePurchase keys
        private const val PURCHASE_INPUT_KEY = "purchaseInput"
        private const val IN_APP_PRODUCT_ID_KEY = "inAppProductId"
        private const val PURCHASE_PAYLOAD_KEY = "purchasePayload"

        /**
         * In milliseconds, so 30_000 is 30 seconds; buildRequest applies it to every request this
         * class sends.
         */
        private const val TIMEOUT_MS = 30_000
    }

    /**
     * Must be assigned before either suspend call; buildRequest reads it as the base URL for every
     * request.
     */
    override lateinit var endpointBaseUrl: String

    override suspend fun getPurchaseOptions(
        currencyCode: String,
        additionalRequestHeaders: IAPApiHeaders?
    ): IapResult<IAPPurchaseOptionsResponse> {
        // Throws in the caller's coroutine before any request is built, so a missing endpoint
        // surfaces as an exception and never as an IapResult error.
        if (!::endpointBaseUrl.isInitialized) {
            throw IllegalArgumentException("Endpoint was not initialized")
        }
        return suspendCancellableCoroutine { continuation ->

            val variables = mapOf(
                CURRENCY_KEY to currencyCode,
            )
            // The currency code is sent as the single variable "currency", so "USD" becomes
            // variables {currency=USD}.
            val graphQLQuery = GraphqlQuery(PURCHASING_OPTIONS_QUERY, variables)
            buildRequest(graphQLQuery, IAPPurchaseOptionsResponse::class.java)?.apply {
                // Headers are passed as a map, or as null when the caller gave no headers object
                // or it holds no headers.
                setHeaders(additionalRequestHeaders?.headers?.toMap())
            }.apply {
                bffAdapter.apiClient.submitRequest(this, object :
                    PelnenixAPIRequestCallback<IAPPurchaseOptionsResponse>() {
                    override fun onResponse(
                        executionInfo: ExecutionInfo?,
                        response: PelnenixApiResponse<IAPPurchaseOptionsResponse>
                    ) {
                        response.convertResponse(executionInfo).let {
                            // If the coroutine was already cancelled, the result is dropped and
                            // only a warning is logged; the network call itself is not stopped by
                            // this.
                            continuation.resume(it) { e ->
                                Logger.w(e, "getPurchaseOptions: Call has been canceled")
                            }
                        }
                    }

                    override fun onError(
                        executionInfo: ExecutionInfo?,
                        error: PelnenixAPIError?
                    ) {
                        // The error is logged before it is mapped, so the log still shows the raw
                        // PelnenixAPIError, including a null one.
                        Logger.e(error)

                        // A failed call still resumes with a value: the error is folded into an
                        // IapResult rather than thrown.
                        error.convertErrorResponse<IAPPurchaseOptionsResponse>(executionInfo)
                            .let {
                                continuation.resume(it) { e ->
                                    Logger.w(e, "getPurchaseOptions: Call has been canceled")
                                }
                            }
                    }

                    // Headers are wrapped only when executionInfo and its responseHeaders are both
                    // non-null; otherwise the result carries null headers.
                    private fun PelnenixApiResponse<IAPPurchaseOptionsResponse>.convertResponse(executionInfo: ExecutionInfo?) =
                        IapResult(
                            result = result,
                            responseHeaders = executionInfo?.responseHeaders?.toList()
                                ?.run { IAPApiHeaders(this) }
                        )
                })
            }
        }
    }

    override suspend fun completePurchase(
        request: IAPCompletePurchaseRequest,
        additionalRequestHeaders: IAPApiHeaders?
    ): IapResult<IAPCompletePurchaseResponse> {
        if (!::endpointBaseUrl.isInitialized) {
            throw IllegalArgumentException("Endpoint was not initialized")
        }
        return suspendCancellableCoroutine { continuation ->
            val purchaseInputJson = JsonObject().apply {
                addProperty(IN_APP_PRODUCT_ID_KEY, request.inAppProductId)
                addProperty(PURCHASE_PAYLOAD_KEY, request.purchasePayload)
            }
            val variables = mapOf(
                PURCHASE_INPUT_KEY to purchaseInputJson,
            )
            val graphQLQuery = GraphqlQuery(COMPLETE_PURCHASE_MUTATION, variables)
            // Unlike the purchase-options query, which keeps the default false, this mutation is
            // built as an authenticated request.
            buildRequest(graphQLQuery, IAPCompletePurchaseResponse::class.java, isAuthenticated = true)?.apply {
                setHeaders(additionalRequestHeaders?.headers?.toMap())
            }.apply {
                bffAdapter.apiClient.submitRequest(this, object :
                    PelnenixAPIRequestCallback<IAPCompletePurchaseResponse>() {
                    override fun onResponse(
                        executionInfo: ExecutionInfo?,
                        response: PelnenixApiResponse<IAPCompletePurchaseResponse>
                    ) {
                        response.convertResponse(executionInfo).let {
                            // Same cancellation handling as the purchase-options call: a late
                            // response after cancellation is only logged.
                            continuation.resume(it) { e ->
                                Logger.w(e, "completePurchase: Call has been canceled")
                            }
                        }
                    }

                    override fun onError(
                        executionInfo: ExecutionInfo?,
                        error: PelnenixAPIError?
                    ) {
                        Logger.e(error)
                        error.convertErrorResponse<IAPCompletePurchaseResponse>(executionInfo)
                            .let {
                                continuation.resume(it) { e ->
                                    Logger.w(e, "completePurchase: Call has been canceled")
                                }
                            }
                    }

                    fun PelnenixApiResponse<IAPCompletePurchaseResponse>.convertResponse(executionInfo: ExecutionInfo?) =
                        IapResult(
                            result = result,
                            responseHeaders = executionInfo?.responseHeaders?.toList()
                                ?.run { IAPApiHeaders(this) }
                        )
                })
            }
        }
    }

    /**
     * Shared by both calls so that every request gets the same endpoint and timeout;
     * isAuthenticated defaults to false.
     */
    private fun <T> buildRequest(
        graphqlQuery: GraphqlQuery,
        responseClassType: Class<T>,
        isAuthenticated: Boolean = false,
    ): PelnenixAPIRequest<T>? =
        bffAdapter.createAPIRequest(
            graphqlQuery,
            endpointBaseUrl,
            responseClassType,
            isAuthenticated,
        ).apply {
            setTimeout(TIMEOUT_MS)
        }

    /**
     * Only a TimeoutError reason maps to the timeout error. Any other reason becomes a
     * ConnectionError that carries the reason's name. A null error or null reason gives
     * ConnectionError("Unknown"). Response headers are attached the same way as on success.
     */
    private fun <T> PelnenixAPIError?.convertErrorResponse(executionInfo: ExecutionInfo?) = IapResult<T>(
        error = when (this?.reason) {
            APIErrorReason.TimeoutError -> IAPApiError.Network.TimeoutError
            else -> IAPApiError.Network.ConnectionError(this?.reason?.name ?: "Unknown")
        },
        responseHeaders = executionInfo?.responseHeaders?.toList()
            ?.run { IAPApiHeaders(this) }

    )
}
