/*
 * Persists push registration state in an app-private SharedPreferences file whose name includes
 * the configured environment name, so each environment keeps its own state. Every read and write
 * resolves that file afresh through getPrefs, and each write opens its own editor and commits it
 * with apply(). RegistrationStateManager combines these values into its decisions such as
 * needsRegistration, getActiveServerIds and isFullyRegistered.
 */
package com.pelnenix.sdk.pushnotifications.registration.state.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.analytics.ConfigManager;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

/**
 * SharedPrefs accessor for registration state: the registration ID, the saved and failed
 * server IDs, the app version code and whether registration is done.
 */
public class RegistrationPrefs {
    /**
     * With an environment name of "prod", the file name becomes
     * "prod_push_notifications.registration_state".
     */
    private static final String PREFS_NAME_FORMAT = "%s_push_notifications.registration_state";
    /**
     * Matches the value of Android's Context.MODE_PRIVATE, so the file is readable only by this
     * app.
     */
    private static final int MODE_PRIVATE = 0;

    /**
     * These strings are the keys on disk; renaming one leaves values stored under the old key
     * unread, and reads fall back to their defaults.
     */
    private static final String KEY_REGISTRATION_ID = "google_registration_id";
    private static final String KEY_SERVER_IDS = "server_ids";
    private static final String KEY_APP_VERSION_CODE = "app_version_code";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_FAILED_SERVER_IDS = "failed_server_ids";
    private static final String KEY_REGISTRATION_DONE = "push_registration_done";

    private ConfigManager config;
    private final Context context;

    @Inject
    public RegistrationPrefs(ConfigManager config, Context context) {
        this.config = config;
        this.context = context;
    }

    private SharedPreferences getPrefs() {
        // The environment name is read on every call, so all accessors follow the current
        // configuration rather than the one seen at construction.
        return context.getSharedPreferences(String.format(PREFS_NAME_FORMAT, config.getFoundation().getEnvName()), MODE_PRIVATE);
    }


    public void saveRegistrationId(String registrationId) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(KEY_REGISTRATION_ID, registrationId);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later read in this process sees the new ID.
        editor.apply();
    }

    public void clearRegistrationId() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(KEY_REGISTRATION_ID);
        editor.apply();
    }

    public void clearServerIds() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(KEY_SERVER_IDS);
        editor.apply();
    }

    public int getAppVersionCode() {
        // Integer.MIN_VALUE is the default when no code was saved, so isAppVersionCurrent is false
        // and needsRegistration is true until saveAppVersionCode runs.
        return getPrefs().getInt(KEY_APP_VERSION_CODE, Integer.MIN_VALUE);
    }

    public Set<String> getFailedServerIds() {
        // A missing key yields a new empty set, so once registration is marked done
        // getActiveServerIds returns nothing and isFullyRegistered can be true.
        return getPrefs().getStringSet(KEY_FAILED_SERVER_IDS, new HashSet<String>());
    }

    public String getRegistrationId() {
        // The empty-string default lets a missing ID and a stored empty ID both count as empty.
        return getPrefs().getString(KEY_REGISTRATION_ID, "");
    }

    public boolean isRegistrationDone() {
        // Defaults to false, so getActiveServerIds returns the saved server IDs until this flag is
        // set.
        return getPrefs().getBoolean(KEY_REGISTRATION_DONE, false);
    }

    public Set<String> getServerIds() {
        // With the empty default, isServerListSynced holds only if the registry also has no server
        // keys.
        return getPrefs().getStringSet(KEY_SERVER_IDS, new HashSet<String>());
    }

    public boolean isRegistrationIdEmpty() {
        // TextUtils.isEmpty is true for both null and zero-length strings.
        return TextUtils.isEmpty(getRegistrationId());
    }

    public void saveAppVersionCode(int appVersionCode) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(KEY_APP_VERSION_CODE, appVersionCode);
        editor.apply();
    }

    public void saveServerIds(Set<String> serverIds) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putStringSet(KEY_SERVER_IDS, serverIds);
        editor.apply();
    }

    public void saveFailedServerIds(Set<String> failedServerIds) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putStringSet(KEY_FAILED_SERVER_IDS, failedServerIds);
        // An empty set is stored as an empty set rather than removing the key, which reads back
        // the same as clearFailedServerIds.
        editor.apply();
    }

    public void clearFailedServerIds() {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(KEY_FAILED_SERVER_IDS);
        editor.apply();
    }

    public void setRegistrationDone(boolean done) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(KEY_REGISTRATION_DONE, done);
        editor.apply();
    }
}
