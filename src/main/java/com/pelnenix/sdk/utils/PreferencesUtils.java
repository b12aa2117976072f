/*
 * Static helpers that read and write single values in a named SharedPreferences file. Each call
 * opens the file through getSharedPreferences in MODE_PRIVATE. Getters return the given default
 * when the key is missing. Setters write one value and commit it in the background with apply().
 */
package com.pelnenix.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {
    private String mPrefsName;
    private Context mContext;

    /**
     * Private so the class is used only through its static methods.
     */
    private PreferencesUtils() {
    }


    public static boolean getBoolean(Context context, String prefsName, String key, boolean defaultValue) {
        return getSharedPreferences(context, prefsName).getBoolean(key, defaultValue);
    }

    public static float getFloat(Context context, String prefsName, String key, float defaultValue) {
        return getSharedPreferences(context, prefsName).getFloat(key, defaultValue);
    }

    public static int getInt(Context context, String prefsName, String key, int defaultValue) {
        return getSharedPreferences(context, prefsName).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String prefsName, String key, long defaultValue) {
        return getSharedPreferences(context, prefsName).getLong(key, defaultValue);
    }

    /**
     * MODE_PRIVATE limits the file to this app. The same prefsName always refers to the same file.
     */
    public static SharedPreferences getSharedPreferences (Context context, String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    /**
     * SharedPreferences throws ClassCastException if the key holds a value of another type.
     */
    public static String getString(Context context, String prefsName, String key, String defaultValue) {
        return getSharedPreferences(context, prefsName).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, String prefsName, String key, boolean value) {
        // apply() returns before the write reaches disk, but later reads in the same process
        // already see the new value.
        getSharedPreferences(context, prefsName).edit().putBoolean(key, value).apply();
    }

    public static void putFloat(Context context, String prefsName, String key, float value) {
        getSharedPreferences(context, prefsName).edit().putFloat(key, value).apply();
    }

    public static void putInt(Context context, String prefsName, String key, int value) {
        getSharedPreferences(context, prefsName).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String prefsName, String key, long value) {
        getSharedPreferences(context, prefsName).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String prefsName, String key, String value) {
        getSharedPreferences(context, prefsName).edit().putString(key, value).apply();
    }
}
