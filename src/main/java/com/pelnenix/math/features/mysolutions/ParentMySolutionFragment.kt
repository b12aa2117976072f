package com.pelnenix.math.features.mysolutions

import android.os.Bundle
import com.pelnenix.math.base.BaseChildFragment
import com.pelnenix.math.base.BaseParentFragment

class ParentMySolutionFragment : BaseParentFragment() {

    /**
     * The bundle is not passed on; each call builds a fresh MySolutionsFragment.
     */
    override fun getFirstChild(bundle: Bundle?): BaseChildFragment = MySolutionsFragment.newInstance()

    companion object {
        fun newInstance() = ParentMySolutionFragment()
    }
}
