package com.pelnenix.sdk.pushnotifications.registration.state;

import app.analytics.ConfigManager;

import java.util.Set;

import javax.inject.Inject;

import com.pelnenix.sdk.pushnotifications.registration.state.prefs.RegistrationPrefs;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

/**
 * An interface for higher level modules to check registration state, set it and reset it,
 * without needing to know the internal workings (SharedPrefs).
 * <p>
 * Mostly a wrapper around SharedPrefs, but central in the logic.
 */
public class RegistrationStateManager {
    private final ServerConfigRegistry serverRegistry;
    private final RegistrationPrefs prefs;
    private final ConfigManager config;

    @Inject
    public RegistrationStateManager(ServerConfigRegistry serverRegistry, RegistrationPrefs prefs, ConfigManager config) {
        this.serverRegistry = serverRegistry;
        this.prefs = prefs;
        this.config = config;
    }

    public void setRegistrationId(String registrationId) {
        prefs.saveRegistrationId(registrationId);
    }

    public void setServerIds(Set<String> serverIds) {
        prefs.saveServerIds(serverIds);
    }

    public void clearRegistrationId() {
        prefs.clearRegistrationId();
    }

    public void clearServerIds() {
        prefs.clearServerIds();
    }

    /**
     * Returns empty string if registration id is not set.
     */
    public String getRegistrationId() {
        return prefs.getRegistrationId();
    }

    /**
     * Returns the saved server IDs while registration isn't done, and the IDs of the servers
     * that failed on the last attempt once it is.
     */
    public Set<String> getActiveServerIds() {
        // Once the done flag is set, only servers that failed last time remain active. With the
        // flag set and no failures, this returns an empty set.
        return !prefs.isRegistrationDone() ? prefs.getServerIds() : prefs.getFailedServerIds();
    }

    public Set<String> getServerIds() {
        return prefs.getServerIds();
    }

    /**
     * Checks whether the saved app version code equals the current one.
     *
     * @return true if the app version hasn't changed since the saved version code was stored.
     */
    public boolean isAppVersionCurrent() {
        // A version code that was never saved reads as Integer.MIN_VALUE, so a fresh install never
        // counts as current.
        int versionCode = config.getVersionCode();
        return prefs.getAppVersionCode() == versionCode;
    }

    /**
     * This returns whether the stored registration ID is empty.
     *
     * @return true if no registration ID is stored.
     */
    public boolean isRegistrationIdEmpty(){
        // Also true when the stored ID is the empty-string default that is returned for a missing
        // key.
        return prefs.isRegistrationIdEmpty();
    }

    /**
     * @return true when no registration ID is stored, the saved server list doesn't match the
     * configured one or the app version has changed.
     */
    public boolean needsRegistration() {
        // True here means no registration ID is stored.
        boolean registrationIdEmpty = isRegistrationIdEmpty();
        boolean serverListSynced = isServerListSynced();
        boolean versionCurrent = isAppVersionCurrent();
        return registrationIdEmpty || !serverListSynced || !versionCurrent;
    }

    /**
     * This indicates whether the push token has been successfully registered
     * with all servers listed in server registry.
     *
     * @return boolean that is set to true if registration is done and no server failed.
     */
    public boolean isFullyRegistered() {
        // A missing failed-ID key reads as an empty set, so this depends only on the done flag
        // until failures are saved.
        return prefs.isRegistrationDone() && prefs.getFailedServerIds().isEmpty();
    }

    /**
     * Checks whether saved server list matches the currently configured server list.
     *
     * @return a boolean value that is set to true when our saved server list matches
     * the currently configured server list.
     */
    public boolean isServerListSynced() {
        Set<String> serverKeys = this.serverRegistry.getServerKeys();
        // Set equality ignores order. A server list that was never saved reads as empty, so it
        // matches only an empty registry.
        return prefs.getServerIds().equals(serverKeys);
    }

    public void clearFailedServerIds() {
        prefs.clearFailedServerIds();
    }

    public void saveAppVersionCode(int appVersionCode) {
        prefs.saveAppVersionCode(appVersionCode);
    }

    public void saveFailedServerIds(Set<String> failedServerIds) {
        prefs.saveFailedServerIds(failedServerIds);
    }

    public void setRegistrationDone(boolean done) {
        prefs.setRegistrationDone(done);
    }
}
