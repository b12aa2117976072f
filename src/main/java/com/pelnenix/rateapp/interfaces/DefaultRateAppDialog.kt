/*
 * Shows the provider's rate-app dialog and forwards its two buttons to a RateAppListener. Each
 * launch builds and shows a new dialog.
 */
package com.pelnenix.rateapp.interfaces

import android.content.Context
import com.pelnenix.rateapp.dialog.RateAppDialogProvider

/**
 * The rate-app dialog of RateAppDialogProvider: "rate" reports the positive action, "later" the
 * negative one; either button closes the dialog.
 */
class DefaultRateAppDialog : RateAppLauncher {
    /**
     * The button listeners ignore the dialog and button arguments they receive.
     */
    override fun launch(context: Context, listener: RateAppListener) {
        RateAppDialogProvider.createRateAppDialog(context)
            .setActionListener { _, _ -> listener.onPositiveAction() }
            .setCancelListener { _, _ -> listener.onNegativeAction() }
            .create()
            .show()
    }
}
