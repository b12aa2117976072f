/*
 * Wraps the My Solutions list in a ParentFragment: the base class asks createChildFragment for its
 * child, and newInstance() builds the parent with no arguments.
 */
package com.pelnenix.math.features.mysolutions

import android.os.Bundle
import com.pelnenix.math.base.BaseFragment
import com.pelnenix.math.base.ParentFragment

class MySolutionsParentFragment : ParentFragment() {

    /**
     * The bundle is not passed on; each call builds a fresh MySolutionsFragment.
     */
    override fun createChildFragment(bundle: Bundle?): BaseFragment = MySolutionsFragment.newInstance()

    companion object {
        fun newInstance() = MySolutionsParentFragment()
    }
}
