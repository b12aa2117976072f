/*
 * String keys; MySolutionsApi uses the first two as query argument names.
 */
package com.pelnenix.math.features.mysolutions

object MySolutionsKeys {
    const val timeStampKey = "timeStamp"
    const val limitKey = "limit"
    const val selectedSolutionKey = "selectedSolution"
}
