/*
 * Supplies the objects the kermit injector hands out. Most provider methods return an instance
 * passed to the constructor, while the context, thread pool and preference store are derived.
 * Methods marked @Singleton are cached once per injector, and unmarked ones run again on each
 * provider get(). A null return makes the calling factory throw, so a null passed to the
 * constructor surfaces only when that binding is first requested.
 */
package com.pelnenix.sdk.kermit.inject;

import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigSettings;
import app.prefs.PreferenceStore;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.auth.SessionStore;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.AccountStore;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Module;
import dagger.Provides;

import java.lang.reflect.Modifier;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Named;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

@Module
public class KermitModule {
    private Application application;
    private ConfigSettings appBuildConfig;
    private SessionStore pelnenixAccountManager;
    private AccountManager accountManager;
    private AuthServices authServices;
    private AccountStore androidAccountManagerHelper;
    private TaskStackBuilder taskStackBuilder;
    private EventBus eventBus;
    private AnalyticsService analyticsService;
    private Foundation foundationConfig;

    /**
     * Stores every argument as given, without checks. A null is noticed only when its provider
     * method is first called through a factory.
     */
    public KermitModule(Application application, ConfigSettings appBuildConfig, AnalyticsService analyticsService,
                        EventBus eventBus, SessionStore pelnenixAccountManager, AuthServices authServices, TaskStackBuilder taskStackBuilder,
                        AccountManager accountManager, AccountStore androidAccountManagerHelper, Foundation foundationConfig) {
        this.application = application;
        this.appBuildConfig = appBuildConfig;
        this.analyticsService = analyticsService;
        this.eventBus = eventBus;
        this.pelnenixAccountManager = pelnenixAccountManager;
        this.authServices = authServices;
        this.taskStackBuilder = taskStackBuilder;
        this.accountManager = accountManager;
        this.androidAccountManagerHelper = androidAccountManagerHelper;
        this.foundationConfig = foundationConfig;
    }


    @Provides
    @Singleton
    AnalyticsService provideAnalyticsService() {
        return analyticsService;
    }

    @Provides
    @Singleton
    Context provideContext() {
        // Returns the application-wide context rather than the Application itself. A null
        // application throws here on the first request.
        return application.getApplicationContext();
    }

    @Provides
    @Singleton
    ConfigSettings provideIAppBuildConfig() {
        return appBuildConfig;
    }

    @Provides
    @Named("kermit.thread_pool")
    @Singleton
    public ExecutorService provideKermitThreadPool() {
        // Creates a new unbounded cached pool on every call, so sharing depends on the injector
        // caching the result. The name qualifier means consumers must ask for it with the same
        // @Named value.
        return Executors.newCachedThreadPool();
    }

    @Provides
    @Singleton
    EventBus provideEventBus() {
        return eventBus;
    }

    @Provides
    @Singleton
    UserService provideUserService() {
        return pelnenixAccountManager;
    }

    @Provides
    @Singleton
    AuthServices provideAuthServices() {
        return authServices;
    }

    @Provides
    @Named("main_activity_task_builder")
    public TaskStackBuilder provideTaskStackBuilderProvider() {
        return taskStackBuilder;
    }

    @Provides
    Application provideApplication() {
        return application;
    }

    @Provides
    @Singleton
    AccountManager provideAccountManager() {
        return accountManager;
    }

    @Provides
    @Singleton
    AccountStore provideAndroidAccountManagerHelper() {
        return androidAccountManagerHelper;
    }

    @Provides
    @Singleton
    Foundation provideFoundation() {
        return foundationConfig;
    }

    @Provides
    @Singleton
    PreferenceStore providePersistentStorage(Context context, Foundation config) {
        final Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.FINAL, Modifier.TRANSIENT)
                .create();
        return new PreferenceStore(context, config.getSharedPrefsName(), gson);
    }
}
