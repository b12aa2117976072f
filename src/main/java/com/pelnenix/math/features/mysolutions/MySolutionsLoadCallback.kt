package com.pelnenix.math.features.mysolutions

import com.pelnenix.math.features.latex.LatexInteractor

interface MySolutionsLoadCallback {
    /**
     * throwable defaults to null, so success callers may leave it out.
     */
    fun onMySolutionsResult(interactor: LatexInteractor, mySolutionsResponse: List<MySolution>, throwable: Throwable? = null)
}
