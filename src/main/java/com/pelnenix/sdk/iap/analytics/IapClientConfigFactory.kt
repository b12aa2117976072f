@file:JvmName("IapClientConfigFactory")

package com.pelnenix.sdk.iap.analytics

import android.content.Context
import androidx.preference.PreferenceManager
import com.pelnenix.config.Foundation
import app.iap.IapConfiguration
import app.iap.IapDevConfiguration
import com.pelnenix.sdk.R

/**
 * Creates IapConfiguration with optional forced product IDs from preferences.
 *
 * @param context Android context for reading preferences
 * @param foundation Foundation configuration object
 * @param loadForcedProducts whether to add a dev configuration with the forced product IDs
 * @return IapConfiguration, with a dev configuration when [loadForcedProducts] is set
 */
fun createIapClientConfig(
    context: Context,
    foundation: Foundation,
    loadForcedProducts: Boolean
): IapConfiguration {
    // Read forced product ID from preferences
    val forcedProductIds = if (loadForcedProducts) loadForcedProductIds(context) else null

    // The dev configuration exists only when forced products are requested, and it always clears
    // the data store on launch. forcedProductIds can still be null when the preference is unset.
    val iapDevConfig = if (loadForcedProducts) {
        IapDevConfiguration(
            forceProducts = forcedProductIds,
            clearDataStoreOnLaunch = true
        )
    } else {
        null
    }
    return IapConfiguration(
        endpointBaseUrl = foundation.iapLibConfig.endpointBaseUrl,
        dummyProductId = foundation.iapLibConfig.dummyProductId,
        devConfiguration = iapDevConfig,
    )
}

/**
 * Loads forced product IDs from preferences.
 * Returns null if not set or empty.
 */
private fun loadForcedProductIds(context: Context): List<String>? {
    val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    val forceProductId = prefs.getString(
        context.getString(R.string.pref_iap_force_product_id_key),
        null
    )
    // An empty string counts as unset. "" gives null, and "abc" gives listOf("abc"), so at most
    // one forced ID is loaded.
    return forceProductId?.takeIf { it.isNotEmpty() }?.let { listOf(it) }
}
