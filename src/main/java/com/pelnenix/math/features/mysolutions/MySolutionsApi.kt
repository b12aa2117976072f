/*
 * Builds the getMySolutionsByTimeStamp GraphQL query, sends it to the math-mobile-bff/graphql
 * endpoint through the BFF adapter and unwraps the reply into a MySolutionsResponse. Each call
 * adds a new random correlation UUID and the current time in milliseconds, as a string, to the
 * arguments.
 */
package com.pelnenix.math.features.mysolutions

import android.text.TextUtils
import app.math.di.execCustomQuery
import com.pelnenix.sdk.network.bff.BFFAdapter
import com.pelnenix.sdk.network.bff.models.GraphqlQuery
import io.reactivex.Single
import java.util.HashMap
import java.util.UUID
import javax.inject.Inject

class MySolutionsApi @Inject constructor(private val bffAdapter: BFFAdapter) {

    fun getMySolutions(limit:Int, mathEngineMajorVersion: String): Single<MySolutionsResponse> {

        val arguments: MutableMap<String, Any?> = HashMap()
        arguments["language"] = "en"
        arguments["inputCorrelationUuid"] = UUID.randomUUID().toString()
        // An empty version string leaves the key out of the arguments instead of sending an empty
        // value.
        if (!TextUtils.isEmpty(mathEngineMajorVersion)) {
            arguments["mathEngineMajorVersion"] = mathEngineMajorVersion
        }
        arguments[MySolutionsKeys.timeStampKey] = System.currentTimeMillis().toString()
        arguments[MySolutionsKeys.limitKey] = limit

        val query = GraphqlQuery("getMySolutionsByTimeStamp", arguments)

        // ResponseUnwrapper turns a result that carries an error into a MathException, so the
        // Single fails.
        return bffAdapter.execCustomQuery(
            query,
            "math-mobile-bff/graphql",
            MySolutionsResponse::class.java,
            true
        )
            .map(ResponseUnwrapper)
    }

}
