/*
 * Chooses the config environment and loads remote configs. load prefers a name saved under
 * pref_environment over the environment argument, stores it in EnvironmentHolder, then builds a
 * ConfigLoader kept in a static field. refresh reuses that loader, so load must have run first.
 */
package math.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.ConfigLoader;
import app.analytics.ConfigSettings;
import app.analytics.EnvironmentHolder;
import app.analytics.EnvironmentHolder.Environment;

import com.pelnenix.math.app.MathApplication;
import com.pelnenix.sdk.log.Logger;

public class RemoteConfigSetup {

    private static final String environmentPrefKey = "pref_environment";

    private static ConfigLoader loader;

    /**
     * The preference is read from the default preferences of MathApplication.getInstance();
     * context only feeds the ConfigLoader. If no name is saved, environment.name() is used.
     */
    public static ConfigLoader load(Context context, Environment environment, ConfigSettings settings) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MathApplication.getInstance());
        String envStr = pref.getString(environmentPrefKey, environment.name());
        EnvironmentHolder.setEnvironment(envStr);
        // Each call replaces the loader held by any earlier call.
        loader = new ConfigLoader(context);
        loader.loadConfigs(settings, EnvironmentHolder.getEnvironment().getName());
        return loader;
    }

    public static void refresh() {

        // Before any load call, refresh only logs an error and refreshes nothing.
        if (loader != null) {
            loader.refreshAll();
        } else {
            Logger.e("This is impossible to load remote config without to initialized the ConfigLoader first");
        }
    }

}
