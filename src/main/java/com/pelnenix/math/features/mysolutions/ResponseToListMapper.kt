/*
 * RxJava mapping Function that returns the solutions list of a MySolutionsResponse.
 */
package com.pelnenix.math.features.mysolutions

import io.reactivex.functions.Function

object ResponseToListMapper :
    Function<MySolutionsResponse, List<MySolution>> {
    override fun apply(it: MySolutionsResponse) = it.solutions
}
