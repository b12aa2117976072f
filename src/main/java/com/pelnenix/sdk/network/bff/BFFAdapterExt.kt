/*
 * Wraps BFFAdapter's callback-based API client in a suspend function. It builds a GraphQL request,
 * submits it, and then either returns the response or throws the APIError it received.
 */
package com.pelnenix.sdk.network.bff

import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.network.apiclient.APIError
import com.pelnenix.sdk.network.apiclient.APIRequestCallback
import com.pelnenix.sdk.network.apiclient.ExecutionInfo
import com.pelnenix.sdk.network.bff.models.GraphqlQuery
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * responseDataKey defaults to the query's operation name. It goes unchanged to createAPIRequest
 * along with the class type and the auth flag.
 */
suspend fun <T : Any> BFFAdapter.execCoroutineQuery(
    query: GraphqlQuery,
    graphqlEndpoint: String,
    responseDataKey: String = query.operationName,
    responseClassType: Class<T>,
    isAuthenticated: Boolean,
): PelnenixApiResponse<T> = suspendCancellableCoroutine { continuation ->
    val request = createAPIRequest(
        query,
        graphqlEndpoint,
        responseDataKey,
        responseClassType,
        isAuthenticated
    )
    // Only these callbacks resume the continuation. No cancellation handler is registered, so
    // cancelling the coroutine does not reach the submitted request.
    apiClient.submitRequest(request, object : APIRequestCallback<PelnenixApiResponse<T>>() {
        override fun onError(executionInfo: ExecutionInfo, error: APIError) {
            // The error is logged and then thrown to the caller of this suspend function.
            Logger.e(error)
            continuation.resumeWithException(error)
        }

        override fun onResponse(executionInfo: ExecutionInfo, response: PelnenixApiResponse<T>) {
            // The response is returned as received, without inspecting its contents.
            continuation.resume(response)
        }
    })
}
