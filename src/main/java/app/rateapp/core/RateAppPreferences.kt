/*
 * Holds the shared-preferences file name and the key for saved rate-app counters.
 */
package app.rateapp.core

internal object RateAppPreferences {
    const val storageName = "rate_app_dialog_storage"
    const val persistedValuesKey = "rate_app_persistent_values"
}
