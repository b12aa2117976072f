/*
 * Defines how solution approaches for a math term, with an optional variable, are fetched as one
 * asynchronous result.
 */
package com.pelnenix.math.features.approaches

import androidx.annotation.Nullable
import com.pelnenix.math.features.approaches.model.ApproachesResponse
import io.reactivex.Single

interface ApproachesInteractor {
    fun getApproaches(term: String, @Nullable variable: String?): Single<ApproachesResponse>
}
