/*
 * Wraps an Optimizely Android client behind IConfiguration so the rest of the app can query
 * feature flags, feature variables and experiment variations for the current user. One of the
 * three init entry points must run first. Each one stores the user-id and attribute providers,
 * builds an OptimizelyManager from FCSettings and obtains a client, either at once or through a
 * start listener. It then registers a decision handler that records every experiment decision and
 * pushes a text summary to the active-experiments provider. Each flag or variable query checks
 * that a client exists, then reads the user id and attributes fresh from the providers on every
 * call.
 */
package com.pelnenix.featureconfiguration

import android.content.Context

import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class FeatureConfiguration : IConfiguration {
    companion object

    /**
     * Assigns the provider fields as a side effect, before any client exists, so they are already
     * set when the client is stored. The manager takes its SDK key and its event-dispatch and
     * datafile-download intervals from the settings.
     */
    private fun getOptimizelyManager(
        context: Context,
        settings: FCSettings,
        userIdProvider: FCUserIdProvider,
        fcAdditionalParamsProvider: FCAdditionalParamsProvider
    ): OptimizelyManager {
        this.userIdProvider = userIdProvider
        this.additionalParamsProvider = fcAdditionalParamsProvider

        val optimizelyManager =
            OptimizelyManager.builder().withSDKKey(settings.optimizelyProjectKey)
                .withEventDispatchInterval(settings.optimizelyEventDispatchInterval)
                .withDatafileDownloadInterval(settings.optimizelyDatafileDownloadInterval)
                .build(context)
        return optimizelyManager
    }

    /**
     * Throws IllegalArgumentException until a client has been assigned. With the listener-based
     * init the client is set only inside onStart, so queries made before the listener fires also
     * throw.
     */
    private fun fcHasBeenInitialized() {
        if (!::optimizelyClient.isInitialized) {
            throw IllegalArgumentException("FeatureConfiguration.initSync/Async must be called first")
        }
    }

    /**
     * Maps experiment key to variation key for every decision seen so far. A later decision for
     * the same experiment overwrites its entry, and nothing is ever removed. getActiveExperiments
     * returns this same instance, so callers see later updates.
     */
    private val activeExperiments = mutableMapOf<String, String>()

    override fun getActiveExperiments(): Map<String, String> = activeExperiments

    /**
     * Accepts two shapes of decision info: a nested sourceInfo map, or top-level experimentKey and
     * variationKey entries. In the sourceInfo branch the string templates turn a missing key into
     * the text "null", so a sourceInfo without variationKey stores exp1 -> "null". Any other shape
     * leaves the map unchanged, but the provider is still notified.
     */
    private fun updateActiveExperiments(map: Map<String, *>, provider: FCActiveExperimentsProvider) {
        when {
            map.containsKey("sourceInfo") -> {
                val sourceInfo = map["sourceInfo"] as HashMap<String, String>
                val experimentKey = "${sourceInfo["experimentKey"]}"
                val variationKey = "${sourceInfo["variationKey"]}"
                activeExperiments[experimentKey] = variationKey
            }
            map.containsKey("experimentKey") && map.containsKey("variationKey") -> {
                val experimentKey = map["experimentKey"] as String
                val variationKey = map["variationKey"] as String
                activeExperiments[experimentKey] = variationKey
            }
        }
        // The map keeps insertion order, so entries exp1=a and exp2=b produce "exp1:a,exp2:b,"
        // with a trailing comma. An empty map produces an empty string.
        val activeExperimentsText = buildString {
            activeExperiments.keys.forEach {
                append("$it:${activeExperiments[it]},")
            }
        }
        provider.fcUpdateActiveExperiments(activeExperimentsText)
    }

    private lateinit var optimizelyClient: OptimizelyClient
    private lateinit var userIdProvider: FCUserIdProvider
    private lateinit var additionalParamsProvider: FCAdditionalParamsProvider

    override fun init(
        context: Context,
        settings: FCSettings,
        userIdProvider: FCUserIdProvider,
        fcAdditionalParamsProvider: FCAdditionalParamsProvider,
        fcActiveExperimentsProvider: FCActiveExperimentsProvider
    ): FetchResult {
        val optimizelyManager =
            getOptimizelyManager(
                context,
                settings,
                userIdProvider,
                fcAdditionalParamsProvider
            )
        // Initializes synchronously from the datafile in the settings and replaces any client
        // stored by an earlier init.
        val initClient = optimizelyManager.initialize(context, settings.dataFile)
        optimizelyClient = initClient
        // Registered on each new client, so every decision that client makes updates the shared
        // map and notifies this call's provider.
        optimizelyClient.addDecisionNotificationHandler {
            updateActiveExperiments(it.decisionInfo, fcActiveExperimentsProvider)
        }
        // Success only when the new client is valid.
        return if (optimizelyClient.isValid)
            FetchResult.Success.INSTANCE
        else
            FetchResult.Failure.INSTANCE
    }

    override fun init(
        context: Context,
        settings: FCSettings,
        userIdProvider: FCUserIdProvider,
        fcAdditionalParamsProvider: FCAdditionalParamsProvider,
        fcActiveExperimentsProvider: FCActiveExperimentsProvider,
        callback: FetchCallback
    ) {
        // Uses the same manager setup as the synchronous init. Here nothing is assigned to
        // optimizelyClient until the listener's onStart runs.
        val optimizelyManager =
            getOptimizelyManager(
                context,
                settings,
                userIdProvider,
                fcAdditionalParamsProvider
            )
        // The callback is reached only from onStart and receives Success only when the client is valid.
        optimizelyManager.initialize(
            context,
            settings.dataFile,
            object : OptimizelyStartListener {
                override fun onStart(client: OptimizelyClient) {
                    // Stores the client before reporting the result, so queries made from inside
                    // the callback already find it.
                    optimizelyClient = client
                    client.addDecisionNotificationHandler { decisionNotification ->
                        updateActiveExperiments(decisionNotification.decisionInfo, fcActiveExperimentsProvider)
                    }
                    callback.onResult(
                        if (client.isValid) FetchResult.Success.INSTANCE else FetchResult.Failure.INSTANCE
                    )
                }
            })
    }

    /**
     * Suspends until the listener-based init reports through its callback. If onStart is never
     * called, the coroutine never resumes.
     */
    override suspend fun initSuspendable(
        context: Context,
        settings: FCSettings,
        userIdProvider: FCUserIdProvider,
        fcAdditionalParamsProvider: FCAdditionalParamsProvider,
        fcActiveExperimentsProvider: FCActiveExperimentsProvider
    ): FetchResult = suspendCoroutine { continuation ->
        init(context, settings, userIdProvider, fcAdditionalParamsProvider, fcActiveExperimentsProvider, object : FetchCallback {
            override fun onResult(fetchResult: FetchResult) {
                continuation.resume(fetchResult)
            }
        })
    }

    /**
     * Reads the user id and attributes from the providers on each call, so changes in the
     * providers affect the next evaluation.
     */
    override fun isFeatureEnabled(featureKey: String): Boolean {
        fcHasBeenInitialized()
        return optimizelyClient.isFeatureEnabled(
            featureKey,
            userIdProvider.fcUserId,
            additionalParamsProvider.additionalAttributes
        )
    }

    /**
     * The forced variation is tied to whatever user id the provider returns at the time of this
     * call.
     */
    override fun forceVariation(experimentKey: String, variationKey: String) {
        fcHasBeenInitialized()
        optimizelyClient.setForcedVariation(experimentKey, userIdProvider.fcUserId, variationKey)
    }

    /**
     * Returns null when the client returns no variation, otherwise only the variation's key.
     */
    override fun getVariation(experimentKey: String): String? {
        fcHasBeenInitialized()
        val variation = optimizelyClient.getVariation(
            experimentKey,
            userIdProvider.fcUserId,
            additionalParamsProvider.additionalAttributes
        )
        return variation?.key
    }

    /**
     * Returns null when the feature is disabled for this user. Otherwise it returns the client's
     * value, which may itself be null. The enablement call repeats the initialization check.
     */
    override fun getString(featureKey: String, variableKey: String): String? {
        fcHasBeenInitialized()
        return if (isFeatureEnabled(featureKey)) {
            optimizelyClient.getFeatureVariableString(
                featureKey,
                variableKey,
                userIdProvider.fcUserId,
                additionalParamsProvider.additionalAttributes
            )
        } else null
    }

    /**
     * Follows the same enabled-then-read pattern as getString, with the integer accessor.
     */
    override fun getInteger(featureKey: String, variableKey: String): Int? {
        fcHasBeenInitialized()
        return if (isFeatureEnabled(featureKey)) {
            optimizelyClient.getFeatureVariableInteger(
                featureKey,
                variableKey,
                userIdProvider.fcUserId,
                additionalParamsProvider.additionalAttributes
            )
        } else null
    }

    override fun getBoolean(featureKey: String, variableKey: String): Boolean? {
        fcHasBeenInitialized()
        return if (isFeatureEnabled(featureKey)) {
            optimizelyClient.getFeatureVariableBoolean(
                featureKey,
                variableKey,
                userIdProvider.fcUserId,
                additionalParamsProvider.additionalAttributes
            )
        } else null
    }

    override fun getDouble(featureKey: String, variableKey: String): Double? {
        fcHasBeenInitialized()
        return if (isFeatureEnabled(featureKey)) {
            optimizelyClient.getFeatureVariableDouble(
                featureKey,
                variableKey,
                userIdProvider.fcUserId,
                additionalParamsProvider.additionalAttributes
            )
        } else null
    }

    /**
     * Never returns null despite the nullable type. The returned object fixes featureKey at
     * creation and does no check of its own: each getter delegates to the matching method above,
     * which checks initialization on every call.
     */
    override fun getFeatureConfiguration(featureKey: String): IConfigurationByFeature? {
        fcHasBeenInitialized()
        return object : IConfigurationByFeature {
            override val featureKey: String = featureKey

            override fun getBoolean(variableKey: String) = this@FeatureConfiguration.getBoolean(featureKey, variableKey)
            override fun getDouble(variableKey: String) = this@FeatureConfiguration.getDouble(featureKey, variableKey)
            override fun getInteger(variableKey: String) = this@FeatureConfiguration.getInteger(featureKey, variableKey)
            override fun getString(variableKey: String) = this@FeatureConfiguration.getString(featureKey, variableKey)
        }
    }
}
