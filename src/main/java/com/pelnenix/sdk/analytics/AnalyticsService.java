/*
 * Sends analytics from one service to several trackers: Mixpanel, Google Analytics, Adobe,
 * Crashlytics, Branch, the Rio tracker and a LogEntries logger, plus the in-memory EventLog. The
 * constructor reads the Foundation settings from ConfigManager and turns trackers on by setting
 * enabled flags or fields, and later calls check those flags, so a tracker left off is skipped
 * without error. Events pass through dispatchEvent, which records them in EventLog and then routes
 * them by version: no version goes to Mixpanel, a version goes to Rio, and Crashlytics and the
 * logger get both kinds. Properties pass through sendEventProperties as super or global
 * properties, login changes arrive over the EventBus, and app opens are counted by a process
 * lifecycle observer.
 */
package com.pelnenix.sdk.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.adobe.mobile.Visitor;
import com.pelnenix.rio.EventPayload;
import com.pelnenix.rio.RioEventTracker;
import com.pelnenix.sdk.analytics.adobe.AdobeAction;
import com.pelnenix.sdk.analytics.adobe.AdobeAnalyticsHelper;
import com.pelnenix.sdk.analytics.events.AnalyticsEvent;
import com.pelnenix.sdk.analytics.events.AppOpenEvent;
import com.pelnenix.sdk.analytics.events.FirstAppLaunchEvent;
import com.pelnenix.sdk.auth.AuthStateFlags;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.log.logentries.logger.AnalyticsEventReport;
import com.pelnenix.sdk.log.logentries.logger.AndroidLogger;
import com.pelnenix.sdk.utils.AppSessionManager;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import app.access.AccessManager;
import app.analytics.ConfigManager;

import io.branch.referral.Branch;
import io.branch.referral.util.BRANCH_STANDARD_EVENT;
import io.branch.referral.util.BranchEvent;
import io.branch.referral.util.CurrencyType;
import io.fabric.sdk.android.Fabric;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The first instance built stores itself in INSTANCE for the static decorateUrl; later instances
 * leave INSTANCE unchanged.
 */
@Singleton
@Instrumented
public class AnalyticsService {
    public static final String SESSION_ID_KEY = "sessionId";
    private static final String SOURCE_KEY = "Source";
    private static final String TAG = AnalyticsService.class.getSimpleName();
    private static final String APP_OPEN_EVENT = "$app_open";
    private static final String FIRST_LAUNCH_EVENT = "fnd.First App Launch";
    private static final String ADOBE_TAG = "adobe";
    private static final String APP_NAME_KEY = "appName";
    private static final String RSID_KEY = "mobile_rsid";
    private static final String MIXPANEL_ID_KEY = "$mixpanel_distinct_id";
    private static final long SESSION_TIMEOUT_MS = 1800000; // 30 minutes
    /**
     * Null until the first instance is constructed, and decorateUrl returns URLs unchanged while
     * it is null.
     */
    private static AnalyticsService INSTANCE;
    private Context appContext;
    private Map<String, String> superProperties;
    private Tracker gaTracker;
    private boolean gaEnabled;
    private ConfigManager config;
    private boolean mixpanelEnabled;
    private MixpanelAPI mixpanel;
    /**
     * Starts empty and is filled only when initAdobe opens the environment config asset without an
     * IOException; appendRsid appends whatever value it holds.
     */
    private String adobeRsids = "";
    private CrashlyticsCore crashlytics;
    private AdobeAnalyticsHelper adobeTracker;
    private boolean adobeEnabled;
    private final UserService userService;
    private final EventBus eventBus;
    private EventLog eventLog;
    private final RioEventTracker rioTracker;
    /**
     * Set only after initRio has called rioTracker.init; the Rio paths for events and properties
     * check it, while setUserId and setRioSessionTimeout call the tracker without checking it.
     */
    private boolean rioEnabled;

    @Inject
    public AnalyticsService(Context context, ConfigManager config, Application application, AdobeAnalyticsHelper adobeTracker,
                            EventBus eventBus, UserService userService, EventLog eventLog, AppSessionManager sessionManager, RioEventTracker rioTracker) {
        appContext = context.getApplicationContext();
        this.config = config;
        this.adobeTracker = adobeTracker;
        this.userService = userService;
        this.eventBus = eventBus;
        this.eventLog = eventLog;
        this.rioTracker = rioTracker;
        // Registers onAuthEvent and onSubscriptionEvent as EventBus subscribers.
        this.eventBus.register(this);

        // Branch is initialized first; Mixpanel passes its distinct id to it
        initBranch();
        initMixpanel();
        // Runs after initMixpanel because it copies Mixpanel's super properties into Crashlytics,
        // and it skips that copy when mixpanel is null.
        initCrashlytics();
        // Also depends on initMixpanel having run, because it returns at once while mixpanel is
        // null.
        loadMixpanelSuperProperties();
        initGoogleAnalytics();
        initAdobe();
        initRio();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
        // Must follow the init calls: it sends the session id and app name through
        // sendEventProperties, which reads mixpanelEnabled, the crashlytics field and rioEnabled.
        registerSessionProperties();
        registerLifecycleObserver(context, sessionManager);

        if (INSTANCE == null){
            INSTANCE = this;
        }
    }

    private void initBranch() {
        Branch.getAutoInstance(appContext);
    }

    private void initGoogleAnalytics(){
        String gaTrackerId = config.getFoundation().getGoogleAnalyticsToken();
        // Google Analytics needs both the global analytics switch and a non-empty tracker id;
        // otherwise gaEnabled stays false and the activity callbacks send no screen views.
        if (isAnalyticsEnabled() && !TextUtils.isEmpty(gaTrackerId)){
            GoogleAnalytics ga = GoogleAnalytics.getInstance(appContext);
            if (ga != null){
                gaTracker = ga.newTracker(gaTrackerId);
                gaTracker.enableAdvertisingIdCollection(true);
                gaEnabled = true;
            }
        }
    }

    private void loadMixpanelSuperProperties() {
        if (mixpanel == null) {
            return;
        }
        try {
            // Each super property value is read as a string, and the resulting map is passed to
            // the logger's super properties; a JSONException stops the copy and is only logged.
            JSONObject superProps = mixpanel.getSuperProperties();
            if (superProps != null) {
                Iterator<String> keys = superProps.keys();
                Map<String, String> superPropertiesMap = new HashMap<>();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = superProps.getString(key);
                    superPropertiesMap.put(key, value);
                }
                AndroidLogger.updateSuperProperties(superPropertiesMap);
            }
        } catch (JSONException e) {
            Logger.e("failed to load super properties from mixPanel to Android LogEntries Logger %s", e);
        }
    }

    private void initMixpanel() {
        String mixPanelToken = config.getFoundation().getMixPanelToken();
        // Mixpanel depends only on a non-empty token here, not on the global analytics switch;
        // trackMixpanelEvent checks that switch separately.
        if (!TextUtils.isEmpty(mixPanelToken)) {
            mixpanelEnabled = true;
            mixpanel = MixpanelAPI.getInstance(appContext, mixPanelToken);
            // If Branch.getInstance() returns null, the Mixpanel id is not passed on.
            Branch branch = Branch.getInstance();
            if (branch != null) {
                branch.setRequestMetadata(MIXPANEL_ID_KEY, mixpanel.getDistinctId());
            }
        }
    }

    private void initRio() {
        String rioAppName = config.getFoundation().getRioAppName();
        Boolean isEnabled = config.getFoundation().getIsRioEnabled();
        // All three must hold: the global switch, a non-empty app name, and an explicit true for
        // the Rio flag; a null flag counts as off.
        if (isAnalyticsEnabled() && !TextUtils.isEmpty(rioAppName) && isEnabled != null && isEnabled){
            Boolean isTestEnv = config.getFoundation().getIsTestEnv();
            rioTracker.setUseTestServer(isTestEnv != null && isTestEnv);
            // The events server named in the settings, if any, replaces the built-in ones.
            rioTracker.setBatchUrl(nullToEmpty(config.getFoundation().getRioBatchUrl()));
            // A logged-in user is reported as HARD_LOGGED_IN with their id; otherwise the state is
            // LOGGED_OUT with a null id.
            RioEventTracker.AuthState state = RioEventTracker.AuthState.LOGGED_OUT;
            String userId = null;
            if (userService.isLoggedIn()){
                state = RioEventTracker.AuthState.HARD_LOGGED_IN;
                userId = userService.getUserId();
            }

            rioTracker.init(rioAppName, isEnabled, state, userId, Visitor.getMarketingCloudId());
            rioEnabled = true;
        }
    }

    /**
     * Adds Adobe parameters to a URL through the first instance; before any instance exists, the
     * URL comes back as it was.
     */
    public static String decorateUrl(String url){
        if (INSTANCE == null){
            return url;
        }

        return INSTANCE.appendRsid(url);
    }

    private boolean isCrashlyticsEnabled(){
        // A null flag counts as disabled, and the flag is read again on each call.
        return (config.getFoundation().getIsCrashlyticsEnabled() != null && config.getFoundation().getIsCrashlyticsEnabled());
    }

    private void  onAuthLoggedOut(){
        if (adobeEnabled){
            adobeTracker.setUserId(null);
        }
    }

    /**
     * Passes the current user id to Mixpanel and to Adobe, each when enabled.
     */
    private void onAuthLoggedIn(){
        String userId = userService.getUserId();
        if (mixpanelEnabled) {
            mixpanel.identify(userId);
            mixpanel.getPeople().identify(userId);
        }
        if (adobeEnabled){
            adobeTracker.setUserId(userId);
        }
    }

    /**
     * Rio gets LOGGED_OUT for a null id and HARD_LOGGED_IN otherwise; this call does not check
     * rioEnabled.
     */
    public void setUserId(String userId) {
        onUserChanged(userId);
        rioTracker.setAuthState(
                userId == null ? RioEventTracker.AuthState.LOGGED_OUT : RioEventTracker.AuthState.HARD_LOGGED_IN,
                userId
        );
    }

    public void onUserChanged(String userId) {
    }

    private void initCrashlytics() {
        if (isCrashlyticsEnabled()) {
            Logger.i("Crashlytics ENABLED");
            // The Crashlytics core is kept in the crashlytics field, which sendEventProperties and
            // logCrashlyticsEvent write to; the field stays null when Crashlytics is off.
            Crashlytics crashlyticsKit = new Crashlytics();
            crashlytics = crashlyticsKit.core;
            Fabric.with(appContext, crashlyticsKit);
            if (mixpanel == null) {
                return;
            }
            try {
                JSONObject superProps = mixpanel.getSuperProperties();
                if (superProps != null) {
                    Iterator<String> it = superProps.keys();
                    while (it.hasNext()) {
                        String key = it.next();
                        crashlytics.setString(key, superProps.getString(key));
                    }
                }
            } catch (JSONException e) {
                Logger.e("failed to load super properties from mixPanel to Crashlytics %s", e);
            }
        } else {
            Logger.i("Crashlytics DISABLED");
        }
    }

    private void registerAppName() {
        // A null name is only logged, while an empty one is still sent as a property.
        String appName = getAppName();
        if (appName != null) {
            trackProperty(APP_NAME_KEY, appName);
        } else {
            Logger.e("analyticsAppName in Foundation.json is empty!!!");
        }
    }

    @Subscribe
    public void onAuthEvent(AuthStateFlags event) {
        // needsAction is tested first, so an event with both flags counts as a login; an event
        // with neither flag changes nothing.
        if (event.needsAction()) {
            onAuthLoggedIn();
        } else if (event.isLoginRequired()) {
            onAuthLoggedOut();
        }
    }

    @Subscribe
    public void onSubscriptionEvent(AccessManager.AccessChangedEvent event) {
        if (adobeEnabled){
            adobeTracker.setSubscribed(event.accessGranted);
        }
    }

    /**
     * Counts app opens for the whole process rather than per activity, and sessionManager decides
     * between the first-launch event and the ordinary open event.
     */
    private void registerLifecycleObserver(Context context, AppSessionManager sessionManager) {
        // The observer keeps the time and screen state recorded in onStop, and onStart compares
        // against them.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Starting at 0 means the first onStart call always passes the time check: now > 0 +
            // 1,800,000.
            private long lastActiveTime = 0L;
            // Starts true so the first onStart call can count an open.
            private boolean interactive = true;

            @Override
            public void onStop(@NonNull LifecycleOwner owner) {
                lastActiveTime = System.currentTimeMillis();
                // If the screen was not interactive at onStop, the next onStart counts no open, however long
                // the gap.
                interactive = powerManager.isInteractive();
            }

            @Override
            public void onStart(@NonNull LifecycleOwner owner) {
                // Example: with lastActiveTime = T, onStart at T + 1,800,001 ms counts an open, but at
                // exactly T + 1,800,000 does not.
                if (interactive && System.currentTimeMillis() > lastActiveTime + SESSION_TIMEOUT_MS) {
                    // Each counted open sends a plain event through trackEvent, which has no
                    // version and so goes to Mixpanel, plus the matching AnalyticsEvent through
                    // trackAnalyticsEvent.
                    if (sessionManager.isFirstAppLaunch()) {
                        trackEvent(FIRST_LAUNCH_EVENT);
                        trackAnalyticsEvent(new FirstAppLaunchEvent(true));
                    } else {
                        trackEvent(APP_OPEN_EVENT);
                        trackAnalyticsEvent(new AppOpenEvent("Unknown"));
                    }

                }
            }

            @Override
            public void onCreate(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onCreate(owner);
            }

            @Override
            public void onResume(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onResume(owner);
            }

            @Override
            public void onPause(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onPause(owner);
            }

            @Override
            public void onDestroy(@NonNull LifecycleOwner owner) {
                DefaultLifecycleObserver.super.onDestroy(owner);
            }
        });
    }

    private void registerSessionProperties() {
        trackProperty(SESSION_ID_KEY, config.getSessionId());
        registerAppName();
    }

    private void initAdobe() {
        // Adobe needs the global switch, an explicit true Adobe flag and a non-null Adobe config
        // object.
        if (isAnalyticsEnabled() && (config.getFoundation().getAdobeAnalyticsEnabled() != null && config.getFoundation().getAdobeAnalyticsEnabled()) &&
                config.getFoundation().getAdobeConfig() != null) {

            adobeEnabled = true;
            // The helper gets the user id only when a user is logged in; onAuthEvent updates it
            // later.
            adobeTracker.configure(config.getFoundation().getAdobeConfig(), userService.isLoggedIn() ? userService.getUserId() : null);
            Config.setContext(appContext);
            try {
                // The asset path comes from the environment name, so an environment named X gives
                // adobe/ADBMobileConfig_X.json; if the asset cannot be opened, the rsids and the
                // account token are not set, the default config stays, and adobeEnabled remains
                // true.
                String filename = "adobe/" + String.format("ADBMobileConfig_%s.json", config.getFoundation().getEnvName());
                Config.overrideConfigStream(appContext.getAssets().open(filename));
                // cache rsids value to perform url decoration later
                adobeRsids = config.getFoundation().getAdobeConfig().getRsids();
                config.setAccountToken(Visitor.getMarketingCloudId());

            } catch (IOException e) {
                Logger.e("Failed to load an environment specific Adobe config file, using default.");
            }
        }
    }

    public void logBranchAchieveLevel(String source) {
        Logger.d(String.format("logBranchEventAchieveLevel: source = %s ", source));
        createBranchEvent(BRANCH_STANDARD_EVENT.ACHIEVE_LEVEL, source).logEvent(appContext);
    }

    private boolean isAnalyticsEnabled(){
        return config.getFoundation().getIsAnalyticsEnabled() != null && config.getFoundation().getIsAnalyticsEnabled();
    }

    /**
     * Has the same effect as an AccessChangedEvent, for callers in this package.
     */
    void setAdobeOptIn(boolean isSubscribed){
        if (adobeEnabled){
            adobeTracker.setSubscribed(isSubscribed);
        }
    }

    public void logBranchCompleteRegistration(String source) {
        Logger.d(String.format("logBranchEventCompleteRegistration: source = %s ", source));
        createBranchEvent(BRANCH_STANDARD_EVENT.COMPLETE_REGISTRATION, source).logEvent(appContext);
    }

    /**
     * Passes the value to rioTracker's dispatch delay whether or not Rio is enabled.
     */
    public void setRioSessionTimeout(long milliseconds){
        rioTracker.setDispatchDelay(milliseconds);
    }

    public void logBranchInitiatePurchase() {
        Logger.d("logBranchInitiatePurchaseEvent:");
        createBranchEvent(BRANCH_STANDARD_EVENT.INITIATE_PURCHASE, null).logEvent(appContext);
    }

    public void trackProperty(String eventPropertyName, String eventPropertyValue) {
        // Wraps one name-value pair in a mutable map because sendEventProperties rewrites the
        // values in place.
        Map<String, String> attributes = new HashMap<>();
        attributes.put(eventPropertyName, eventPropertyValue);
        trackProperties(attributes);
    }

    public void trackMixpanelEvent(String eventName, Map<String, String> attributes) {
        // Needs both the global switch and a Mixpanel token. With attributes, null values become
        // empty strings in the caller's map, and when people tracking is on, a per-event counter
        // goes up by one; null attributes send the event with no properties and no counter.
        if (isAnalyticsEnabled() && mixpanelEnabled) {
            if (attributes != null) {
                replaceNullValues(attributes);
                mixpanel.track(eventName, new JSONObject(attributes));
                if (Boolean.TRUE.equals(config.getFoundation().getMixPanelPeopleEnabled())) {
                    mixpanel.getPeople().increment(eventName, 1.0);
                }
            } else {
                mixpanel.track(eventName, (JSONObject) null);
            }
        }
    }

    public void trackAdobeState(String moduleName, String pageName, List<String> subCategories) {
        if (adobeEnabled) {
            // The helper derives the page name from the context data; if it yields null, nothing
            // is sent to Adobe.
            Map<String, Object> contextData = adobeTracker.buildPageInfo(moduleName, pageName, subCategories);
            adobeTracker.addSubscriptionStatus(contextData);
            String state = adobeTracker.getPageName(contextData);
            if (state != null) {
                Log.d(ADOBE_TAG, "trackAdobeState=> " + "moduleName: " + moduleName + " pageName: " + pageName + " contextData: " + GsonInstrumentation.toJson(new Gson(), contextData));
                Analytics.trackState(state, contextData);
            }
        }
    }

    public String getAppName() {
        return config.getFoundation().getAnalyticsAppName();
    }

    public void trackProperties(Map<String, String> eventProperties) {
        // Passes a null payload, so the Rio branch builds its own EventPayload from the map.
        sendEventProperties(eventProperties, null);
    }

    public void trackPayloadProperties(EventPayload payload) {
        Map<String, String> eventProperties = new HashMap<>();
        // Values are converted with String.valueOf, so a null value becomes the text null rather
        // than an empty string, and nullToEmpty then leaves it unchanged.
        for (Map.Entry<String, Object> entry: payload.getValues().entrySet()){
            eventProperties.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        sendEventProperties(eventProperties, payload);
    }

    private void sendEventProperties(Map<String, String> eventProperties, EventPayload payload){
        // Null values become empty strings in the caller's own map before any tracker reads it, so
        // every tracker sees the same values.
        for (Map.Entry<String, String> entry: eventProperties.entrySet()){
            entry.setValue(nullToEmpty(entry.getValue()));
        }

        // MixPanel
        if (mixpanelEnabled) {
            // Each call adds or overwrites Mixpanel super properties, and registered keys that are
            // not in this map keep their values.
            JSONObject props = new JSONObject(eventProperties);
            mixpanel.registerSuperProperties(props);
            if (Boolean.TRUE.equals(config.getFoundation().getMixPanelPeopleEnabled())) {
                mixpanel.getPeople().set(props);
            }
        }

        // Fabric
        if (isCrashlyticsEnabled()) {
            for (Map.Entry<String, String> entry: eventProperties.entrySet()) {
                crashlytics.setString(entry.getKey(), entry.getValue());
            }
        }

        // Android LogEntries logger
        AndroidLogger.updateSuperProperties(eventProperties);

        // Rio
        if (rioEnabled){
            // trackProperties passes no payload, so one is built from the cleaned string map.
            if (payload == null){
                payload = new EventPayload(eventProperties);
            }
            Map<String, Object> propertiesMap = payload.getValues();
            Map<String, Object> translatedMap = new HashMap<String, Object>();
            // Each key goes through mapKey, and the payload's own value map is then cleared and
            // refilled with the translated entries before the payload is handed to rioTracker.
            for (Map.Entry<String, Object> entry: propertiesMap.entrySet()){
                String key = mapKey(entry.getKey());
                if (key != null){
                    translatedMap.put(key, entry.getValue());
                }
            }
            propertiesMap.clear();
            propertiesMap.putAll(translatedMap);
            rioTracker.addGlobalProperties(payload);
        }
    }

    // No key is translated; a null result drops the key
    private String mapKey(String key) {
        return null;
    }

    public void trackAdobeEventRecord(AdobeAction adobeAction) {
        // Sends through trackAdobeAction, which reports the data to Adobe as a state.
        trackAdobeAction(adobeAction.getContextData(), adobeAction.getAction());
    }

    /**
     * Only when Adobe is enabled. Example: a URL whose query is a=1 gains mobile_rsid as a second
     * parameter, then the result passes through Visitor.appendToURL.
     */
    private String appendRsid(String in){
        if (adobeEnabled) {
            Uri uri = Uri.parse(in);
            String val = uri.getQueryParameter(RSID_KEY);
            if (val == null) { // Skip URLs with existing mobile_rsid
                Uri.Builder builder = uri.buildUpon();
                // adobeRsids may be empty when the Adobe config asset failed to load, and the
                // parameter is appended anyway.
                builder.appendQueryParameter(RSID_KEY, adobeRsids);
                in = Visitor.appendToURL(builder.build().toString());
            }
        }
        return in;
    }

    /**
     * Same as trackAdobeActionAlt except that it sends the data as a state.
     */
    public void trackAdobeAction(Map<String, Object> contextData, String action) {
        if (adobeEnabled) {
            adobeTracker.addSubscriptionStatus(contextData);
            Log.d(ADOBE_TAG, "trackAdobeAction=> " + "action: " + action + " contextData: " + GsonInstrumentation.toJson(new Gson(), contextData));
            Analytics.trackState(action, contextData);
        }
    }

    public void trackEvent(String eventName) {
        // Sends the event with an empty payload and no version, which routes it to Mixpanel rather
        // than Rio.
        logEvent(eventName, (Map<String, String>) null);
    }

    private void trackRioAction(String name, String type, EventPayload payload){
        if (!rioEnabled ){
            return;
        }
        rioTracker.sendEvent(name, type, payload);
    }

    public void logAndroidEvent(String name, Map<String, String> properties) {
        // getInstance may return null; the event is dropped in that case or when the logger is
        // disabled.
        AndroidLogger logEntriesLogger = AndroidLogger.getInstance(appContext);
        if (logEntriesLogger != null && logEntriesLogger.isEnabled()) {
            logEntriesLogger.log(new AnalyticsEventReport(name, properties));
        }
    }

    public boolean trackBranchEvent(String name) {
        // A null or empty name returns false and nothing is sent.
        if (!TextUtils.isEmpty(name)) {
            Branch.getAutoInstance(appContext).userCompletedAction(name);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The amount is always set; the currency only when sku names a known currency code.
     */
    public void logBranchPurchase(double amount, String sku) {
        Logger.d(String.format("logBranchPurchaseSuccessfulEvent: " + amount + " [" + sku + "]"));
        BranchEvent purchaseEvent = createBranchEvent(BRANCH_STANDARD_EVENT.PURCHASE, null);
        purchaseEvent.setRevenue(amount);

        CurrencyType contentItem = CurrencyType.getValue(sku);
        if (contentItem != null) {
            purchaseEvent.setCurrency(contentItem);
        }
        purchaseEvent.logEvent(appContext);
    }

    private BranchEvent createBranchEvent(BRANCH_STANDARD_EVENT branchEvent, @Nullable String source) {
        BranchEvent e = new BranchEvent(branchEvent);
        // A null or empty source adds no Source property.
        if (!TextUtils.isEmpty(source)) {
            e.addCustomDataProperty(SOURCE_KEY, source);
        }
        return e;
    }

    /**
     * Registered on the Application in the constructor, so it sees every activity; only creation,
     * resume and pause do any work.
     */
    private class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // A null state means a fresh creation rather than a re-creation, so an activity
            // rebuilt with saved state sends no second screen view.
            if (savedInstanceState == null) {
                activity.getIntent().getData();
                if (isAnalyticsEnabled() && gaEnabled) {
                    // The screen name is the activity's simple class name.
                    gaTracker.setScreenName(activity.getClass().getSimpleName());
                    gaTracker.send(new HitBuilders.ScreenViewBuilder().build());
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (adobeEnabled) {
                // Adobe lifecycle collection starts on each resume and pauses on each pause, so it
                // follows the foreground activity.
                Config.collectLifecycleData(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (adobeEnabled) {
                Config.pauseCollectingLifecycleData();
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     *
     * @param eventName
     * @param params    null parameters are permitted
     */
    public void logEvent(String eventName, @Nullable Map<String, String> params) {
        android.util.Log.d(TAG, String.format("logEvent: %s %s", eventName, params != null ? params.toString() : ""));
        // A null map becomes an empty payload, and the null version sends the event to Mixpanel
        // rather than Rio.
        dispatchEvent(eventName, null, params != null ? new EventPayload(params) : new EventPayload());
    }

    public void trackAnalyticsEvent(AnalyticsEvent event){
        // The event's own version decides the route: null goes to Mixpanel, and any other value
        // goes to Rio.
        dispatchEvent(event.getName(), event.getVersion(), event.getProperties());
    }

    /**
     * Translate from EventPayload to Map<String, String> and dispatch to all trackers
     * @param name event name
     * @param version event version, null for dispatching to Mixpanel
     * @param payload event payload
     */
    private void dispatchEvent(String name, String version, EventPayload payload){
        if (payload == null){
            payload = new EventPayload();
        }

        // Each value becomes text with String.valueOf, so an Integer 3 becomes 3 and a null
        // becomes the text null; Rio still receives the original typed payload.
        Map<String, Object> values = payload.getValues();
        Map<String, String> params = new HashMap<String, String>();
        for (String k: values.keySet()){
            params.put(k, String.valueOf(values.get(k)));
        }

        // Recorded before any tracker check, so EventLog keeps every dispatched event even when
        // all trackers are off.
        eventLog.recordEvent(name, params);
        if (version == null){
            // Mixpanel
            trackMixpanelEvent(name, params);
        } else {
            // Rio

            trackRioAction(name, version, payload);
        }
        // Fabric
        logCrashlyticsEvent(name, params);
        // Android LogEntries logger
        logAndroidEvent(name, params);
    }

    private void logCrashlyticsEvent(String name, Map<String, String> properties) {
        // Both the flag and the field must be set; properties are appended in Map.toString form,
        // so an event open with a=1 logs open ({a=1}).
        if (isCrashlyticsEnabled() && crashlytics != null) {
            if (properties != null) {
                crashlytics.log(name + " (" + properties.toString() + ")");
            } else {
                crashlytics.log(name);
            }
        }
    }

    /**
     * Unlike trackAdobeAction, this reports through Analytics.trackAction; the context data map
     * gains the subscription status in place.
     */
    public void trackAdobeActionAlt(Map<String, Object> contextData, String action) {
        if (adobeEnabled) {
            adobeTracker.addSubscriptionStatus(contextData);
            Log.d(ADOBE_TAG, "trackAdobeAction=> " + "action: " + action + " contextData: " + GsonInstrumentation.toJson(new Gson(), contextData));
            Analytics.trackAction(action, contextData);
        }
    }

    public void trackAdobeEvent(AdobeAction adobeAction) {
        trackAdobeActionAlt(adobeAction.getContextData(), adobeAction.getAction());
    }

    public Map<String, Object> buildPageInfo(String moduleName, String pageName, List<String> subCategories) {
        // Delegates to the helper whether or not Adobe is enabled.
        return adobeTracker.buildPageInfo(moduleName, pageName, subCategories);
    }

    /**
     * Changes the map in place and touches only null values.
     */
    private void replaceNullValues(Map<String, String> map){
        for (Map.Entry<String, String> entry: map.entrySet()){
            if (entry.getValue() == null){
                entry.setValue("");
            }
        }
    }

    private String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
