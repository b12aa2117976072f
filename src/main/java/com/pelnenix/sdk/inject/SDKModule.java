/*
 * Supplies the SDK's core bindings: the Application passed to the constructor, also bound as
 * Context; the build ConfigSettings; Gson; the shared EventBus; preference storage; analytics
 * helpers; and services built from Foundation and UserService. The two constructor arguments are
 * the module's only state. Every other provider builds its result from parameters Dagger resolves,
 * so Foundation, UserService, AccessManager and OpenPelnenixAppTracker must be bound elsewhere in
 * the component. Every provider here is @Singleton, so within one component each object is made
 * once.
 */
package com.pelnenix.sdk.inject;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.analytics.AnalyticsAttributesData;
import app.analytics.ConfigSettings;
import app.prefs.PreferenceStore;
import app.access.AccessManager;

import com.pelnenix.config.Foundation;
import com.pelnenix.rio.RioComponentProvider;
import com.pelnenix.rio.RioEventTracker;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;
import com.pelnenix.sdk.pushnotifications.AdobeNeolaneServiceImpl;
import com.pelnenix.sdk.ui.subscription.MarketApps;
import com.pelnenix.sdk.ui.subscription.OtherAppsImpl;
import com.pelnenix.sdk.utils.AppVersionManager;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Modifier;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class SDKModule {


    private final Application app;
    private final ConfigSettings iAppBuildConfig;


    /**
     * provideApplication, provideContext and provideIAppBuildConfig return both arguments
     * unchanged. A null here passes the constructor, but it fails the factories' not-null check
     * when that binding is first requested.
     */
    public SDKModule(Application app, ConfigSettings iAppBuildConfig) {
        this.app = app;
        this.iAppBuildConfig = iAppBuildConfig;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return app;
    }

    /**
     * Returns the same object as provideApplication, so every Context injected from this component
     * is the Application.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return app;
    }

    @Provides
    @Singleton
    Gson provideGson() {
        // This is a default Gson for general use; PreferenceStore does not receive it and gets its
        // own instance below.
        return new Gson();
    }

    @Singleton
    @Provides
    EventBus provideEventBus() {
        // EventBus.getDefault() is the library's process-wide bus, so posts also reach subscribers
        // registered through getDefault() outside this component.
        return EventBus.getDefault();
    }


    @Singleton
    @Provides
    PreferenceStore provideDefaultAppStorage(Context context, Foundation foundation) {
        // Setting the excluded modifiers replaces Gson's default exclusion, and final fields are
        // now dropped too. For example, a class with final String id and String name is stored and
        // restored with only name.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();

        return new PreferenceStore(context, foundation.getSharedPrefsName(), gson);
    }

    @Singleton
    @Provides
    SharedPreferences provideSharedPreferences(Context applicationContext) {
        // This reads the application's default preferences file, not the Foundation-supplied name
        // that PreferenceStore uses above.
        return PreferenceManager.getDefaultSharedPreferences(applicationContext);
    }

    @Singleton
    @Provides
    com.pelnenix.sdk.analytics.EventLog providesAnalyticsRecorder() {
        return new com.pelnenix.sdk.analytics.EventLog();
    }

    @Singleton
    @Provides
    RioEventTracker provideRioEventTracker(Context context) {
        return RioComponentProvider.INSTANCE.getEventLogger(context);
    }

    @Singleton
    @Provides
    AppVersionManager provideAppVersionManager(final Context context) {
        return new AppVersionManager(context);
    }


    @Provides
    @Singleton
    public MarketApps provideOtherApps(Context context, Foundation config,
                                       OpenPelnenixAppTracker appLinkingAnalytics) {
        return new OtherAppsImpl(context, config, appLinkingAnalytics);
    }

    @Singleton
    @Provides
    ConfigSettings provideIAppBuildConfig() {
        return iAppBuildConfig;
    }

    @Singleton
    @Provides
    AdobeNeolaneService provideAdobeNeolaneService(Foundation config,
                                                   UserService userService,
                                                   Context context) {
        return new AdobeNeolaneServiceImpl(config, userService, context);
    }

    @Singleton
    @Provides
    AnalyticsAttributesData provideAnalyticsAttributesData(Context context,
                                                           AccessManager accessManager,
                                                           UserService userService) {
        return new AnalyticsAttributesData(context, accessManager, userService);
    }
}
