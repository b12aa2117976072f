/*
 * Wraps a private SharedPreferences file that holds the device id, tracking and test-environment
 * flags, and a batch URL override, each exposed as a property. Setters use apply(), so later reads
 * see a value at once while the disk write happens asynchronously.
 */
package com.pelnenix.rio

import android.content.Context
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import javax.inject.Inject

private const val prefsName = "pelnenix_rio_prefs_hjs8a"
private const val deviceIdKey = "device_id"
private const val trackingEnabledKey = "is_tracking_enabled"
private const val testEnvKey = "is_test_env"
private const val batchUrlKey = "batch_url"

internal class RioPreferences @Inject constructor(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(prefsName, MODE_PRIVATE)

    /**
     * An empty string means no id is stored. DeviceInfoProvider treats empty as absent and
     * generates a new id.
     */
    var deviceId: String
        get() = sharedPreferences.getString(deviceIdKey, "") ?: ""
        set(value) = sharedPreferences.edit().putString(deviceIdKey, value).apply()

    /**
     * Tracking and test-environment flags both read false until they are set.
     */
    var isTrackingEnabled: Boolean
        get() = sharedPreferences.getBoolean(trackingEnabledKey, false)
        set(value) = sharedPreferences.edit().putBoolean(trackingEnabledKey, value).apply()

    var isTestEnv: Boolean
        get() = sharedPreferences.getBoolean(testEnvKey, false)
        set(value) = sharedPreferences.edit().putBoolean(testEnvKey, value).apply()

    /**
     * The events server's batch URL from the app's settings; "" leaves the built-in ones.
     */
    var batchUrl: String
        get() = sharedPreferences.getString(batchUrlKey, "") ?: ""
        set(value) = sharedPreferences.edit().putString(batchUrlKey, value).apply()
}
