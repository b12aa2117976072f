package com.pelnenix.rateapp.interfaces

import android.content.Context

/**
 * Responsible for showing rate-app dialog.
 */
interface RateAppLauncher {
    /**
     * Displays a dialog prompting the user to rate the app. The user's choice is reported to [listener].
     */
    fun launch(context: Context, listener: RateAppListener)
}
