package com.pelnenix.math.utils

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.pelnenix.math.base.error.ErrorView

/**
 * The error dialog of the base screens: up to three buttons (positive, negative, neutral, in the
 * order of the titles), each reporting its index to the listener; a single OK without titles.
 */
class DialogUtils {
    companion object {
        @JvmStatic
        fun showErrorDialog(
            context: Context,
            title: String?,
            message: String?,
            buttonTitles: Array<String>?,
            listener: ErrorView.ErrorDialogListener?
        ): AlertDialog {
            val builder = AlertDialog.Builder(context).setTitle(title).setMessage(message)
            val titles = if (buttonTitles.isNullOrEmpty()) arrayOf(context.getString(android.R.string.ok)) else buttonTitles
            titles.forEachIndexed { index, text ->
                val onClick = { _: android.content.DialogInterface, _: Int -> listener?.onButtonClick(index); Unit }
                when (index) {
                    0 -> builder.setPositiveButton(text, onClick)
                    1 -> builder.setNegativeButton(text, onClick)
                    2 -> builder.setNeutralButton(text, onClick)
                }
            }
            return builder.show()
        }
    }
}
