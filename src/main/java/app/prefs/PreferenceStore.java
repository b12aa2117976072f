/*
 * Wraps a named SharedPreferences file with typed getters and setters; every write goes through
 * apply, and objects are read back through Gson.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.Set;

/**
 * The SDK's persistent key-value store: one private SharedPreferences file, with objects kept as
 * Gson JSON.
 */
public class PreferenceStore {

    private final SharedPreferences prefs;
    private final Gson gson;

    public PreferenceStore(Context context, String prefsName, Gson gson) {
        // The name picks the file, so two stores created with the same name share the same
        // entries.
        this.prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        this.gson = gson;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a get right after
        // sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    /** The object stored as JSON under key, or null when there is none or it no longer parses. */
    public <T> T getObject(Class<T> type, String key) {
        String json = prefs.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, type);
        } catch (JsonSyntaxException e) {
            // Invalid JSON gives null just like a missing key, so callers can't tell the two
            // apart.
            return null;
        }
    }

    /**
     * Removing a key that isn't there changes nothing.
     */
    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public Set<String> getStringSet(String key, Set<String> defaultValue) {
        return prefs.getStringSet(key, defaultValue);
    }

    public void putStringSet(String key, Set<String> value) {
        prefs.edit().putStringSet(key, value).apply();
    }
}
