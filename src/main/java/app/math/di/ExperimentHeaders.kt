/*
 * Sends a GraphQL request through the BFF adapter and adds an experiments header when a boolean
 * preference is on. The preference is read from default shared preferences on every call, so a
 * change applies to the next request without rebuilding anything.
 */
package app.math.di

import android.preference.PreferenceManager
import app.init.SdkHolder
import com.pelnenix.math.R
import com.pelnenix.sdk.network.bff.BFFAdapter
import com.pelnenix.sdk.network.bff.models.GraphqlQuery
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse
import io.reactivex.Single

const val experimentsHeader = "X-PELNENIX-EXPERIMENTS"
const val experimentsValue = "A702C"


fun <T> BFFAdapter.execCustomQuery(
        query: GraphqlQuery,
        graphqlEndpoint: String,
        responseClassType: Class<T>,
        useCache: Boolean
): Single<PelnenixApiResponse<T>> {
    val request = createAPIRequest(query, graphqlEndpoint, responseClassType, useCache)
    // The header is added only when the preference is true; an unset key counts as false.
    if (isMathEngineV2Enabled()) {
        request.setHeader(experimentsHeader, experimentsValue)
    }
    return apiClient.submitRequestSingle(request)
}

fun isMathEngineV2Enabled(): Boolean {
    val application = SdkHolder.getAppContext()
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(application)
    val key = application.getString(R.string.pref_math_engine_v2_key)
    return sharedPref.getBoolean(key, false)
}
