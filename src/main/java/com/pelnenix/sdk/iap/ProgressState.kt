/*
 * Progress indicator states: shown with an optional message, or hidden.
 */
package com.pelnenix.sdk.iap

sealed class ProgressState {
    data class Show(val message: String?) : ProgressState()

    object Hide : ProgressState()
}
