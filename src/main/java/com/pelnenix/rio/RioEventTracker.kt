/*
 * Turns analytics events into JSON envelopes and hands them to the sender for batching and
 * dispatch. init stores the app name, switches sending on or off and seeds a shared map of global
 * properties; setAuthState and addGlobalProperties keep changing that map afterwards. Both
 * sendEvent overloads go through trackInternal, which drops the event while tracking is off.
 * Otherwise it wraps the payload with a timestamp, device info, the app name and every non-null
 * global property, then passes the serialised string on. The test-server and batch-URL settings
 * are kept in preferences, while the dispatch delay and enabling are forwarded to the sender.
 */
package com.pelnenix.rio

import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation
import org.json.JSONObject
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Instrumented
@Singleton
class RioEventTracker @Inject internal constructor(
    private val rioEventSender: RioEventSender,
    private val deviceProperties: DeviceInfoProvider,
    private val rioPreferences: RioPreferences
) : EventSink {

    /**
     * Keyed by property key string; a null value stays in the map but is skipped when events are
     * built.
     */
    private val extraGlobalProperties = HashMap<String, Any?>()
    private var appName: String = ""
    private var isSenderInitialized: Boolean = false
    private val rioDebugTree = Timber.DebugTree()

    /**
     * Plants the debug tree only on a false-to-true change and uproots it only on true-to-false,
     * so repeated sets never plant it twice.
     */
    var debugMode: Boolean = false
        set(value) {
            if (value) {
                if (!field) {
                    Timber.plant(rioDebugTree)
                }
                field = true
            } else {
                if (field) Timber.uproot(rioDebugTree)
                field = false
            }
        }

    fun setAuthState(authState: AuthState, userId: String?) {
        addExtraGlobalProperty(GlobalProperty.AUTH_STATE, authState.key)
        addExtraGlobalProperty(GlobalProperty.USER_ID, userId)
    }

    /**
     * The value lives in the sender, not here; both get and set pass straight through to it.
     */
    var dispatchDelay: Long
        get() {
            return rioEventSender.initialDispatchDelay
        }
        set(delayInMsec) {
            Timber.d("Setting dispatch delay to: $delayInMsec")
            rioEventSender.initialDispatchDelay = delayInMsec
        }

    /**
     * Tells the sender first, then stores the flag that trackInternal and flushSavedEvents check.
     */
    var trackingEnabled: Boolean = false
        set(value) {
            rioEventSender.setSendingEnabled(value)
            field = value
        }

    /**
     * This and batchUrl are persisted in preferences with no local copy, so reads always reflect
     * the stored value.
     */
    var useTestServer: Boolean
        get() = rioPreferences.isTestEnv
        set(value) {
            rioPreferences.isTestEnv = value
        }

    var batchUrl: String
        get() = rioPreferences.batchUrl
        set(value) {
            rioPreferences.batchUrl = value
        }

    @JvmOverloads
    fun init(
        appName: String,
        enableTracking: Boolean = true,
        authState: AuthState? = null,
        userId: String? = null,
        adobeMcid: String? = null
    ) {
        this.appName = appName
        trackingEnabled = enableTracking

        // Thrown as Error, not Exception; by this point the app name and tracking flag have
        // already been assigned.
        if (appName.isEmpty()) {
            throw Error("app name cannot be empty")
        }

        // A null userId or authState is stored as null, which removes that key from later events;
        // a blank MCID is not stored at all, so any earlier one stays.
        addExtraGlobalProperty(GlobalProperty.USER_ID, userId)
        addExtraGlobalProperty(GlobalProperty.AUTH_STATE, authState?.key)
        if (!adobeMcid.isNullOrBlank()) {
            addExtraGlobalProperty(GlobalProperty.ADOBE_MCID, adobeMcid)
        }
    }

    private fun addExtraGlobalProperty(globalProperty: GlobalProperty, value: Any?) {
        Timber.d("Setting device property " + globalProperty.key + " to " + value)
        extraGlobalProperties[globalProperty.key] = value
    }

    private enum class GlobalProperty(val key: String) {
        AUTH_STATE("auth_state"),
        USER_ID("pelnenix_uuid"),
        ADOBE_MCID("adobe_mcid")
    }

    fun addGlobalProperties(properties: Map<String, String>) {
        Timber.d("Adding global properties: $properties")
        // A key that is already present is replaced, including keys set by init, such as
        // pelnenix_uuid.
        extraGlobalProperties.putAll(properties)
    }

    /**
     * Copies the payload's values into the same map, replacing keys that are already present.
     */
    fun addGlobalProperties(properties: EventPayload) {
        val values = properties.getValues()
        Timber.d("Adding global properties: $values")
        extraGlobalProperties.putAll(values)
    }

    /**
     * Silently does nothing while tracking is disabled.
     */
    fun flushSavedEvents() {
        if (trackingEnabled) {
            Timber.d("Flushing events")
            rioEventSender.scheduleDispatch(true)
        }
    }

    private fun trackInternal(
        eventName: String,
        eventVersion: String,
        eventProperties: Map<String, Any?>
    ) {

        // Events tracked while disabled are dropped, not queued.
        if (!trackingEnabled) return

        val batchedEvent = JSONObject()
        batchedEvent.put("source", "/android/.")
        batchedEvent.put("cloud_events_version", "0.1")
        // For example, "page_view" becomes "com.pelnenix.page_view".
        batchedEvent.put("event_type", "com.pelnenix.$eventName")
        batchedEvent.put("event_type_version", eventVersion)
        batchedEvent.put("event_time", deviceProperties.getTimestamp())
        // Starts from the device-info map, so app_name and any global property with the same key
        // overwrite device values; a global property named app_name would replace the app name
        // too.
        val clients = JSONObject(deviceProperties.getDeviceInfo())
        clients.put("app_name", appName)
        // Null-valued global properties are left out of the event
        for (extraProperty in extraGlobalProperties) {
            val value = extraProperty.value
            if (value != null) {
                clients.put(extraProperty.key, value)
            }
        }
        batchedEvent.put("extensions", JSONObject().put("client_common", clients))
        batchedEvent.put("data", JSONObject(eventProperties))
        // Serialises through the New Relic instrumentation wrapper instead of calling toString on
        // the object directly.
        val json = JSONObjectInstrumentation.toString(batchedEvent)

        rioEventSender.track(json)
    }

    /**
     * Each key string is the value that appears under auth_state in events.
     */
    enum class AuthState(val key: String) {
        HARD_LOGGED_IN("hard_logged_in"),
        SOFT_LOGGED_IN("soft_logged_in"),
        LOGGED_OUT("logged_out")
    }

    /**
     * Flattens the payload to a map and shares trackInternal with the map overload below.
     */
    override fun sendEvent(eventName: String, eventVersion: String, eventProperties: EventPayload) {
        trackInternal(eventName, eventVersion, eventProperties.getValues())
    }

    override fun sendEvent(
        eventName: String,
        eventVersion: String,
        eventProperties: Map<String, String>
    ) {
        trackInternal(eventName, eventVersion, eventProperties)
    }
}
