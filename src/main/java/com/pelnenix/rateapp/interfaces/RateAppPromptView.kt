package com.pelnenix.rateapp.interfaces

import android.content.Context

/**
 * Authors who implement this interface can show rate-app prompt.
 */
interface RateAppPromptView {
    /**
     * Create new UI or present existing one for rate-app prompt.
     *
     * @param context - context used to create or present new UI.
     */
    fun showPrompt(context: Context)
}
