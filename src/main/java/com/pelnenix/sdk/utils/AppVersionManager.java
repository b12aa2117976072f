package com.pelnenix.sdk.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * A class that helps to determine whether the current app version
 * is the same as the previously installed app version.
 *
 * It is also useful for determining if the current app version is
 * associated to a newly installed/updated app or just initially installed.
 *
 * NOTE: initAppVersionManager() should be called in the Application.onCreate lifecycle
 * event. This will allow a developer to use the manager internally and externally for it's
 * public helper methods.
 *
 * Example Usage:
 *
 * ----------------------------------------------------------------------
 *  //Update this method call in order to compoare the desired app versions.
 *   if (mAppVersionManager.isEqualToVersion("2.0.72")) {
 *   //it is version 2.0.72. The installation state can determine if this is
 *   //the initial installation or the updated installation of version 2.0.72.
 *   } else {
 *   //it is not 2.0.72. - If an installation occurs, this means the app version was updated.
 *   }
 * ----------------------------------------------------------------------
 *
 */
public class AppVersionManager {

    /**
     * Return values of compareSubversionNumbers, read as "A compared with B".
     */
    private static final int VERSIONS_EQUAL  = 0;
    private static final int VERSION_A_GREATER = 1;
    private static final int VERSION_B_GREATER = -1;
    private static final String KEY_VERSION_CODE = "versionCode";
    /**
     * Read when nothing is saved yet. initAppVersionManager treats exactly this string as a fresh
     * install.
     */
    private static final String VERSION_DEF_VALUE = "0.0.0";
    private static final String VERSION_PREFS = "versionPreferences";
    /**
     * Static, so it is shared by all instances for the life of the process. initAppVersionManager
     * never resets it to NO_CHANGE; it only moves it to NEW or UPDATED.
     */
    private static InstallationState state = InstallationState.NO_CHANGE;

    //represents the current app version
    private String currentVersionName;
    /**
     * Empty until initAppVersionManager runs. An empty list compares equal to all-zero versions
     * such as "0.0".
     */
    private List<Integer> currentVersionNumbers = new ArrayList<>();
    private Context context;

    public enum InstallationState{
        /**
         * This value represents if a fresh installation of
         * this app occurred.
         */
        NEW,
        /**
         * This value represents if an update installation occurred
         * and replaced the previous app version.
         */
        UPDATED,
        /**
         * This value represents if NO installation occurred since the
         * installed version was last executed.
         */
        NO_CHANGE
    }

    /**
     * Base constructor for an AppVersionManager.
     *
     * A caller should initialize the manager in the Application.onCreate Lifecycle event
     * by calling initAppVersionManager().
     *
     * Multiple entry points can be used for this class if initAppVersionManager() is
     * called in the Application.onCreate Lifecycle event.
     *
     */
    @Inject
    public AppVersionManager(Context context) {
        this.context = context;
    }

    private String getAppVersion() {
        return PreferencesUtils.getString(context, VERSION_PREFS,  KEY_VERSION_CODE, VERSION_DEF_VALUE);
    }

    private void saveAppVersion(String versionName) {
        PreferencesUtils.putString(context, VERSION_PREFS, KEY_VERSION_CODE, versionName);
    }

    /**
     * Compares two App Versions in dotted format. Example: 2.0.15
     *
     * @param versionNumbersA The first App Version to compare.
     * @param versionNumbersB The second App Version to compare with. Example: 1.0.0
     * @return An int indicating which is greater.
     * 0 is returned if versionNumbersB is equal to versionNumbersA.
     * 1 is returned if versionNumbersA is greater than versionNumbersB
     * -1 is returned if versionNumbersB is greater than versionNumbersA
     */
    private int compareSubversionNumbers(@Nonnull List<Integer>versionNumbersA, @Nonnull List<Integer>versionNumbersB) {
        // Compares entry by entry and stops at the first difference. For example, [2,0] vs [2,0,0]
        // is equal, and [2,1] vs [2,0,15] returns A greater because 1 > 0 at index 1.
        int aSize = versionNumbersA.size();
        int bSize = versionNumbersB.size();
        int longerSize = Math.max(aSize,bSize);

        for (int i = 0; i < longerSize; i++) {
            //A missing entry in the shorter list is treated as 0.
            int valueToCompareA = (i < aSize ? versionNumbersA.get(i) : 0);
            int valueToCompareB = (i < bSize ? versionNumbersB.get(i) : 0);
            if (valueToCompareA > valueToCompareB) {
                return VERSION_A_GREATER;
            } else if (valueToCompareA < valueToCompareB) {
                return VERSION_B_GREATER;
            }
        }
        return VERSIONS_EQUAL;
    }

    /**
     * Verifies if parameter versionName represents the last application version
     * that was installed.
     *
     * @return A boolean representation of whether the string equals the last
     * application version that was installed.
     */
    public boolean isEqualToVersion(String versionName) {
        // initAppVersionManager must run first, since currentVersionName is dereferenced here.
        // Everything except digits and dots is stripped, so "v2.0.72-beta" compares as 2.0.72.
        String[] version = versionName.replaceAll("[^\\d.]", "").split("\\.");
        List<Integer> versionNumbers = getIntegerListFromStringArray(version);
        return currentVersionName.equals(versionName)
                || compareSubversionNumbers(currentVersionNumbers,versionNumbers) == VERSIONS_EQUAL;
    }

    /**
     * Stops at the first part Utils.isNumeric rejects and drops every part after it.
     */
    private List<Integer> getIntegerListFromStringArray(String[] version) {
        List<Integer> integerList = new ArrayList<>();
        for (String value: version) {
            if (Utils.isNumeric(value)) {
                int intValue = Integer.parseInt(value);
                integerList.add(intValue);
            } else {
                break;
            }
        }
        return integerList;
    }

    /**
     * Verifies if parameter {@link com.pelnenix.sdk.utils.AppVersionManager.InstallationState}
     * represents the current {@link com.pelnenix.sdk.utils.AppVersionManager.InstallationState}.
     *
     * @return A boolean represenation of whether the parameter equals the current state.
     */
    public boolean isEqualToState(InstallationState state) {
        // Compares against the static state, so every instance gives the same answer.
        return AppVersionManager.state == state;
    }

    /**
     * Should be called to initialize the manager for use by helper methods.
     * This should happen in the Application.onCreate Lifecycle event.
     *
     * @param currentVersionName The name of the current running app version.
     */
    public void initAppVersionManager(String currentVersionName) {
        this.currentVersionName = currentVersionName;
        // The saved version must be read before saveAppVersion overwrites it. Reversing the order
        // would make every launch look unchanged.
        String appVersion = getAppVersion();

        String[] installedVersion = appVersion.replaceAll("[^\\d.]", "").split("\\.");
        String[] curr = currentVersionName.replaceAll("[^\\d.]", "").split("\\.");

        List<Integer> installedVersionNumbers = getIntegerListFromStringArray(installedVersion);
        currentVersionNumbers = getIntegerListFromStringArray(curr);

        // Matches the raw saved string. An equal or lower current version leaves state untouched.
        if(appVersion.equals(VERSION_DEF_VALUE)) {
            state = InstallationState.NEW;
        } else if(compareSubversionNumbers(installedVersionNumbers,currentVersionNumbers) == VERSION_B_GREATER) {
            state = InstallationState.UPDATED;
        }
        // Saved on every call, so a second call in the same process compares the version with
        // itself and leaves state as it is.
        saveAppVersion(currentVersionName);
    }
}
