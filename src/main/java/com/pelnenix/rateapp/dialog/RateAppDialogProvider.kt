/*
 * Returns a rate-app dialog builder filled from string and drawable resources. Callers get the
 * builder rather than a shown dialog, so they can add handlers or change fields before building
 * it.
 */
package com.pelnenix.rateapp.dialog

import android.content.Context
import androidx.core.content.ContextCompat
import app.rateapp.core.R

class RateAppDialogProvider {
    companion object {
        fun createRateAppDialog(context: Context): PelnenixGenericDialog.Builder =
            buildRateAppDialog(context)

        /**
         * The title comes from a format resource with the app name as its argument. Because
         * setCanceledOnTouchOutside is false, a tap outside the dialog does not cancel it.
         */
        protected fun buildRateAppDialog(context: Context): PelnenixGenericDialog.Builder =
            PelnenixGenericDialog.Builder(context)
                .setTitle(
                    String.format(
                        context.getString(R.string.rate_app_dialog_title_format),
                        context.getString(R.string.app_name)))
                .setMessageRes(R.string.rate_app_dialog_msg)
                .setActionButtonTextRes(R.string.rate_app_dialog_btn_rate)
                .setCancelButtonTextRes(R.string.rate_app_dialog_btn_later)
                .setImageRes(R.drawable.img)
                .setImageBackground(ContextCompat.getDrawable(context, R.drawable.generic_dialog_image_bg))
                .setCanceledOnTouchOutside(false)
    }
}
