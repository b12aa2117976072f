/*
 * Factory that builds a MySolutionsViewModel from the injected repository and returns it through
 * an unchecked cast for any requested class.
 */
package com.pelnenix.math.features.mysolutions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject

class MySolutionsViewModelFactory @Inject constructor(
    private val mySolutionsRepository: MySolutionsRepositoryImpl
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return MySolutionsViewModel(mySolutionsRepository) as T
    }

}
