/*
 * Receives the latex repository, the loaded solutions and an optional error, which defaults to
 * null.
 */
package com.pelnenix.math.features.mysolutions

import app.math.latex.SbsLatexRepository

interface MySolutionsLoadCallback {
    fun onMySolutionsResult(interactor: SbsLatexRepository, mySolutionsResponse: List<MySolution>, throwable: Throwable? = null)
}
