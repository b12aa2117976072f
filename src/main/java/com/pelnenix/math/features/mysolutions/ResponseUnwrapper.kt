/*
 * Unwraps a PelnenixApiResponse into its MySolutionsResponse result. A result with an error fails
 * the stream instead.
 */
package com.pelnenix.math.features.mysolutions

import android.text.TextUtils
import app.math.di.MathException
import com.pelnenix.sdk.network.cheggapiclient.PelnenixApiResponse
import io.reactivex.functions.Function

object ResponseUnwrapper : Function<PelnenixApiResponse<MySolutionsResponse>, MySolutionsResponse> {
    override fun apply(resp: PelnenixApiResponse<MySolutionsResponse>): MySolutionsResponse {
        val result = resp.result
        // A null or empty error lets the result through; otherwise the error and message,
        // converted with toString, become the MathException arguments.
        if(!TextUtils.isEmpty(result.error)) {
            throw MathException(result.error.toString(), result.message.toString(), null)
        }
        return result
    }

}
