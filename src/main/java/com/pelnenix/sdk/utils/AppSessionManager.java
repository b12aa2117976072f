/*
 * Works out, once per instance, whether this launch is the first ever, the first after an upgrade,
 * or neither. It does this by comparing the version code stored in SharedPreferences with the one
 * from ConfigManager. The constructor runs the check right away, so the flags and previous-version
 * getters are ready as soon as the object exists. The same pass rewrites the stored current and
 * previous version entries. Later calls to initRunTimeVariables do nothing, so the result stays
 * fixed for the life of the instance.
 */
package com.pelnenix.sdk.utils;

import android.content.SharedPreferences;

import androidx.annotation.VisibleForTesting;

import app.analytics.ConfigManager;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppSessionManager {
    /**
     * Preference keys. The CURRENT pair holds the version seen at the last launch, and the
     * PREVIOUS pair holds the version it replaced. They are non-final so tests can change them.
     */
    @VisibleForTesting static String PREVIOUS_INSTALLED_VERSION_NAME = "PREVIOUS_INSTALLED_VERSION_NAME";
    @VisibleForTesting static String CURRENT_INSTALLED_VERSION_NAME = "CURRENT_INSTALLED_VERSION_NAME";
    @VisibleForTesting static String PREVIOUS_INSTALLED_VERSION_CODE = "PREVIOUS_INSTALLED_VERSION_CODE";
    @VisibleForTesting static String CURRENT_INSTALLED_VERSION_CODE = "CURRENT_INSTALLED_VERSION_CODE";
    private boolean isFirstAppLaunch;
    private boolean isFirstAppLaunchAfterUpdate;
    private String previousVersionName;
    private int previousVersionCode;
    private ConfigManager appConfig;


    private SharedPreferences sharedPrefs;

    @Inject
    public AppSessionManager(SharedPreferences sharedPrefs, ConfigManager appConfig) {
        this.sharedPrefs = sharedPrefs;
        this.appConfig = appConfig;
        initRunTimeVariables();
    }

    /**
     * Guards initRunTimeVariables so that repeat calls neither re-read nor rewrite the stored
     * versions. Field initialisers run before the constructor body, so this is still false when
     * the constructor makes the first call.
     */
    private boolean didInitRuntimeVariables = false;

    private int getCurrentVersionCode() {
        return appConfig.getVersionCode();
    }

    private String getCurrentVersionName() {
        return appConfig.getMarket();
    }

    public String getPreviousInstalledVersionName () { return previousVersionName; }

    public int getPreviousVersionCode () { return previousVersionCode; }

    /**
     * Example: stored code 5 and current code 7 take the upgrade branch, which sets previous to 5
     * plus the stored name and writes 7 as current. On the next launch, stored 7 equals current 7,
     * so previous is read back as 5 and neither flag is set.
     */
    @VisibleForTesting void initRunTimeVariables() {
        if (!didInitRuntimeVariables) {
            didInitRuntimeVariables = true;
            isFirstAppLaunch = false;
            isFirstAppLaunchAfterUpdate = false;
            previousVersionName = null;
            // Defaults for the case where no earlier version is known.
            previousVersionCode = -1;

            SharedPreferences.Editor editor = sharedPrefs.edit();

            String currentVersionName = getCurrentVersionName();
            int currentVersionCode = getCurrentVersionCode();

            // -1 means nothing has been stored yet, so any negative stored code counts as a first
            // launch.
            int installedVersionCode = sharedPrefs.getInt(CURRENT_INSTALLED_VERSION_CODE, -1);
            if (installedVersionCode < 0) {
                // first app launch ever
                isFirstAppLaunch = true;
                editor.putString(CURRENT_INSTALLED_VERSION_NAME, currentVersionName);
                editor.putInt(CURRENT_INSTALLED_VERSION_CODE, currentVersionCode);
            } else if (installedVersionCode == currentVersionCode) {
                // not updated version and not the first launch ever
                // get the previous version that I was updated to
                previousVersionName = sharedPrefs.getString(PREVIOUS_INSTALLED_VERSION_NAME, null);
                // These stay null and -1 if no upgrade has ever been recorded.
                previousVersionCode = sharedPrefs.getInt(PREVIOUS_INSTALLED_VERSION_CODE, -1);
            } else if (installedVersionCode < currentVersionCode) {
                // current version code is higher than the installed, save the installed version in previous,
                // set new version to current
                isFirstAppLaunchAfterUpdate = true;
                previousVersionCode = installedVersionCode;
                previousVersionName = sharedPrefs.getString(CURRENT_INSTALLED_VERSION_NAME, null);

                editor.putString(PREVIOUS_INSTALLED_VERSION_NAME, previousVersionName);
                editor.putInt(PREVIOUS_INSTALLED_VERSION_CODE, previousVersionCode);

                editor.putString(CURRENT_INSTALLED_VERSION_NAME, currentVersionName);
                editor.putInt(CURRENT_INSTALLED_VERSION_CODE, currentVersionCode);
            }
            // A stored code above the current one (a downgrade) matches no branch: both flags stay
            // false, previous stays null and -1, and nothing is written. apply() commits in the
            // background, while the in-memory fields are already set.
            editor.apply();
        }
    }

    public void onAppCreate() {
    }

    public boolean isFirstAppLaunch() {
        return isFirstAppLaunch;
    }

    public boolean isFirstAppLaunchAfterUpdate() {
        return isFirstAppLaunchAfterUpdate;
    }
}
