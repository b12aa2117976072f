/*
 * Source of the step-by-step ApiResponse, delivered as a Single either for a saved solution or for
 * a solution uuid computed with a chosen approach, method and formula variable.
 */
package com.pelnenix.math.features.sbs.di

import com.pelnenix.math.features.approaches.FormulaVariable
import com.pelnenix.math.features.approaches.model.Approach
import com.pelnenix.math.features.mysolutions.MySolution
import com.pelnenix.math.features.sbs.model.ApiResponse
import io.reactivex.Single

interface SbsRepository {
    fun getSbsModelForSolution(mySolution: MySolution): Single<ApiResponse>
    fun getSbsModelForApproach(solutionUuid: String, approach: Approach, method: Approach.Method, formulaVariable: FormulaVariable) : Single<ApiResponse>
}
