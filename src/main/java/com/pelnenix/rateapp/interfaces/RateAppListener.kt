package com.pelnenix.rateapp.interfaces

/**
 * Responsible for handle of actions which rate-app dialog sends.
 */
interface RateAppListener {
    /** Used to inform that user rate application */
    fun onPositiveAction()
    /** Used to inform that user refuse to rate application */
    fun onNegativeAction()
}
