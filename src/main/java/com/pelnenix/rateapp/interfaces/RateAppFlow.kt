package com.pelnenix.rateapp.interfaces

import app.rateapp.core.CountersHolder

/**
 * Call attach before start, because start listens to the holder that attach links.
 */
interface RateAppFlow {
    /**
     * Start listening to the counter-holder linked by [attach].
     */
    fun start()

    /**
     * Link counter-holder with prompt-view.
     */
    fun attach(countersHolder: CountersHolder, promptView: RateAppPromptView)

    /**
     * Stop listening to the counter-holder.
     */
    fun stop()
}
