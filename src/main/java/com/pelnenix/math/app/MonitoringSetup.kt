/*
 * Starts the LanviZa and New Relic monitoring agents at app startup, each only when its remote
 * config flag is on, and tags both with the session id from ConfigManager. New Relic also gets
 * device id, user token and session attributes, and each of these falls back to unknownValue when
 * it cannot be set. updateUserUuid and resetUserUuid later rewrite only the user attribute on New
 * Relic. They leave LanviZa untouched.
 */
package com.pelnenix.math.app

import android.content.Context
import com.pelnenix.config.ConfigData
import com.pelnenix.sdk.analytics.AnalyticsService
import com.pelnenix.sdk.auth.SessionTokenHolder
import com.pelnenix.sdk.utils.Utils
import com.newrelic.agent.android.NewRelic
import com.lanviza.LanviZa
import app.analytics.ConfigManager
import app.analytics.ConfigRegistry

object MonitoringSetup {
    private const val deviceIdKey = "deviceId"
    private const val userUuidKey = "userUUID"
    private const val appSessionIdKey = "appSessionId"
    private const val newRelicSessionIdKey = "newRelicSessionId"
    private const val unknownValue = "Unknown"

    @JvmStatic
    fun initialize(
        app: MathApplication,
        analyticsService: AnalyticsService,
        foundationConfig: ConfigManager
    ) {
        // The cast throws ClassCastException if the registry holds any other config type, so
        // startup fails before either agent starts.
        val configData = ConfigRegistry.getConfigData() as ConfigData
        // The two checks are independent, so both agents, one, or neither may run.
        if (configData.lanviZa.enabled) {
            startLanviZa(configData.lanviZa.token, app.applicationContext, foundationConfig.sessionId)
        }
        if (configData.newRelic.enabled) {
            startNewRelic(configData.newRelic.token, app, foundationConfig.sessionId, analyticsService)
        }
    }

    @JvmStatic
    fun updateUserUuid() {
        // This follows the same fallback pattern as startNewRelic: when setAttribute reports
        // false, the key is still written, with unknownValue.
        val set = NewRelic.setAttribute(userUuidKey, SessionTokenHolder.getToken())
        if (!set) {
            NewRelic.setAttribute(userUuidKey, unknownValue)
        }
    }

    @JvmStatic
    fun resetUserUuid() {
        // This does not try the token first; the user attribute is always overwritten with the
        // placeholder.
        NewRelic.setAttribute(userUuidKey, unknownValue)
    }

    private fun startLanviZa(token: String, context: Context, sessionId: String) {
        LanviZa.setAttribute("sessionId", sessionId)
        LanviZa.begin(context, token)
    }

    // Each attribute falls back to a placeholder value when it could not be set.
    private fun startNewRelic(token: String, context: Context, sessionId: String, analyticsService: AnalyticsService) {
        // Crash reporting is explicitly turned off, and the agent is started before any of the
        // attributes below are set.
        NewRelic.withApplicationToken(token)
                .withCrashReportingEnabled(false)
                .start(context)
        var set = NewRelic.setAttribute(deviceIdKey, Utils.getPelnenixDeviceId(context))
        if (!set) {
            NewRelic.setAttribute(deviceIdKey, unknownValue)
        }
        set = NewRelic.setAttribute(userUuidKey, SessionTokenHolder.getToken())
        if (!set) {
            NewRelic.setAttribute(userUuidKey, unknownValue)
        }
        set = NewRelic.setAttribute(appSessionIdKey, sessionId)
        if (!set) {
            NewRelic.setAttribute(appSessionIdKey, unknownValue)
        }
        // This reports New Relic's own session id as an analytics property, which lets analytics
        // data be matched to the New Relic session.
        analyticsService.trackProperty(newRelicSessionIdKey, NewRelic.currentSessionId())
    }
}
