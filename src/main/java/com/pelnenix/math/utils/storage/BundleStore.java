package com.pelnenix.math.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Hands a screen's data (approaches, solution, graph) to the next screen. Each section keeps the
 * last object saved to it, as JSON in the app's preferences, so it survives a process restart.
 */
public class BundleStore {

    private static final String PREFS_NAME = "bundle_store";
    private static final Gson GSON = new Gson();

    public enum Section {
        Solution,
        Approaches,
        Graph
    }

    private final Context context;

    public BundleStore(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Replaces what the section held; a null value empties it.
     */
    public static void save(Context context, Section section, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value == null) {
            editor.remove(section.name());
        } else {
            editor.putString(section.name(), GSON.toJson(value));
        }
        editor.commit();
    }

    /**
     * A fresh copy of the section's object each call, or null when nothing was saved.
     */
    public <T> T load(Section section, Class<T> type) {
        String json = preferences(context).getString(section.name(), null);
        return json == null ? null : GSON.fromJson(json, type);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
