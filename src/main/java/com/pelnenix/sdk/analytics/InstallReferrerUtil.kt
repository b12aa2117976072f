/*
 * Fetches the Play install referrer once per install and reports it as an analytics property.
 * initInstallReferrer checks a boolean in the default shared preferences. Only when that flag is
 * unset does it open an InstallReferrerClient connection, and the listener then does the rest
 * asynchronously. On an OK setup response the listener reads the referrer URL, sends it through
 * trackProperty under the key "referrer", sets the flag and ends the connection.
 */
package com.pelnenix.sdk.analytics

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

object InstallReferrerUtil {
    private const val IS_INSTALL_REFERRER_INITIALIZED = "isInstallReferrerInitialized"
    private const val REFERRER_KEY = "referrer"

    fun initInstallReferrer(context: Context, analyticsService: AnalyticsService) {
        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
        if (!sharedPreferences.getBoolean(IS_INSTALL_REFERRER_INITIALIZED, false)) {
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(
                InstallReferrerListener(
                    referrerClient,
                    analyticsService,
                    sharedPreferences
                )
            )
        }
    }

    private class InstallReferrerListener(
        private val referrerClient: InstallReferrerClient,
        private val analyticsService: AnalyticsService,
        private val preferences: SharedPreferences?
    ) : InstallReferrerStateListener {
        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                val response = referrerClient.installReferrer
                val referrerUrl = response.installReferrer
                analyticsService.trackProperty(REFERRER_KEY, referrerUrl)
                // The flag is written only on the OK path, so any other response code leaves it
                // false and the next initInstallReferrer call tries again.
                preferences?.edit()?.putBoolean(IS_INSTALL_REFERRER_INITIALIZED, true)?.apply()
                referrerClient.endConnection()
            }
        }

        override fun onInstallReferrerServiceDisconnected() {}
    }
}
