/*
 * Singleton repository that passes every request straight to MySolutionsApi and adds no caching or
 * transformation.
 */
package com.pelnenix.math.features.mysolutions

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MySolutionsRepositoryImpl @Inject constructor(private val mySolutionsApi: MySolutionsApi) : MySolutionsRepository{

    override fun getMySolutions(limit:Int, mathEngineMajorVersion: String): Single<MySolutionsResponse> = mySolutionsApi.getMySolutions(limit, mathEngineMajorVersion)
}
