/*
 * Builds AppVersionManager from a Context provider. get() and provideInstance() take the context
 * from the provider on every call and construct a new manager. newAppVersionManager() takes a
 * context directly.
 */
package com.pelnenix.sdk.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppVersionManager_Factory implements Factory<AppVersionManager> {

    private final Provider<Context> contextProvider;

    public AppVersionManager_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public AppVersionManager get() {
        return provideInstance(contextProvider);
    }

    public static AppVersionManager_Factory create(Provider<Context> contextProvider) {
        return new AppVersionManager_Factory(contextProvider);
    }

    public static AppVersionManager provideInstance(Provider<Context> contextProvider) {
        // The manager is not initialised here; initAppVersionManager still has to be called on it.
        return new AppVersionManager(contextProvider.get());
    }

    public static AppVersionManager newAppVersionManager(Context context) {
        return new AppVersionManager(context);
    }
}
