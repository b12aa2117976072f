/*
 * Opens the bottom-sheet dialog fully expanded as soon as it is shown, and makes a downward drag
 * hide it rather than stop at a collapsed height.
 */
package com.pelnenix.math.features.review

import android.content.DialogInterface
import android.widget.FrameLayout
import com.pelnenix.math.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

internal object BottomSheetShowListener : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface?) {
        val dialog = di as BottomSheetDialog
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Each from() call returns the same behavior attached to the sheet, so all three settings
        // act on one object.
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.skipCollapsed = true
        BottomSheetBehavior.from(bottomSheet).isHideable = true
    }
}
