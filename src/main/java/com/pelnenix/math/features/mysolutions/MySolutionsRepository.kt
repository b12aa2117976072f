/*
 * Fetches up to limit solutions as a Single response.
 */
package com.pelnenix.math.features.mysolutions

import io.reactivex.Single

interface MySolutionsRepository {
    fun getMySolutions(limit: Int, mathEngineMajorVersion: String): Single<MySolutionsResponse>
}
