/*
 * Builds a "getApproaches" GraphQL query from a term and an optional variable, sends it through
 * the BFF adapter to the math-mobile-bff endpoint, and maps the wrapped reply back to an
 * ApproachesResponse. The math engine major version is resolved once per instance and sent with
 * every request, and each request gets a fresh correlation UUID. The mapper turns a reported error
 * into MathException and copies the first selected variable onto both the data and the body.
 */
package com.pelnenix.math.features.approaches

import android.text.TextUtils
import com.pelnenix.config.ConfigData
import com.pelnenix.math.features.approaches.model.ApproachesResponse
import com.pelnenix.sdk.log.Logger
import com.pelnenix.sdk.network.bff.BFFAdapter
import com.pelnenix.sdk.network.bff.models.GraphqlQuery
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse
import app.analytics.ConfigRegistry
import app.math.di.MathException
import app.math.di.execCustomQuery
import app.math.di.isMathEngineV2Enabled
import io.reactivex.Single
import io.reactivex.functions.Function
import java.util.HashMap
import java.util.UUID

class ApproachesInteractorImpl(var adapter: BFFAdapter) : ApproachesInteractor {

    /**
     * This is evaluated once at construction. It is "2" whenever the V2 flag is on; otherwise it
     * is the configured value, or "" when that value is null or empty. For example, with the flag
     * off and a config value of "3", it sends "3".
     */
    private val mathEngineMajorVersion: String = (ConfigRegistry.getConfigData() as ConfigData).let { config ->
        if (isMathEngineV2Enabled()) {
            "2"
        } else if (TextUtils.isEmpty(config.mathEngineMajorVersion)) {
            ""
        } else
            config.mathEngineMajorVersion
    }

    override fun getApproaches(term: String, variable: String?): Single<ApproachesResponse> {
        val variablesMap: MutableMap<String, Any> = HashMap()
        variablesMap["term"] = term
        // When variable is null, the key is left out of the map rather than sent as null.
        variable?.let { variablesMap["variable"] = it }

        variablesMap["language"] = "en"
        // A new UUID is created on every call, so two calls for the same term carry different ids.
        variablesMap["inputCorrelationUuid"] = UUID.randomUUID().toString()
        variablesMap["mathEngineMajorVersion"] = mathEngineMajorVersion
        Logger.i("ApproachesInteractorImpl getApproaches getMathEngineMajorVersion=$mathEngineMajorVersion")

        val graphqlQuery = GraphqlQuery(
            "getApproaches",
            variablesMap
        )

        return adapter.execCustomQuery(graphqlQuery, "math-mobile-bff/graphql", ApproachesResponse::class.java, false)
                .map(ResponseMapper(term))
    }

    private class ResponseMapper(private val term: String) : Function<PelnenixApiResponse<ApproachesResponse>, ApproachesResponse> {
        override fun apply(resp: PelnenixApiResponse<ApproachesResponse>): ApproachesResponse {
            val responseBody = resp.result
            // An exception thrown inside map is delivered to the Single's subscriber as onError
            // instead of a response.
            if (!TextUtils.isEmpty(responseBody.error)) {
                throw MathException(responseBody.error, responseBody.message, term)
            } else {
                responseBody.data?.let { response ->
                    response.variables = response.variables ?: emptyList()
                    // The first selected variable becomes the response's formula variable.
                    for (formulaVariable in response.variables!!) {
                        // Every entry checked before the first selected one must have a non-null
                        // selected, or this throws NullPointerException.
                        if (formulaVariable.selected!!) {
                            response.formulaVariable = formulaVariable
                            responseBody.formulaVariable = formulaVariable
                            break
                        }
                    }
                }
            }
            // The original term is stamped on the result even when data is null.
            responseBody.term = term
            return responseBody
        }
    }
}
