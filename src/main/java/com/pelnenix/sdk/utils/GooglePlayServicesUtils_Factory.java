/*
 * Builds GooglePlayServicesUtils from a Context provider. get() and provideInstance() take the
 * context each time and return a new instance. create() wraps the provider, and
 * newGooglePlayServicesUtils() takes a context directly.
 */
package com.pelnenix.sdk.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GooglePlayServicesUtils_Factory implements Factory<GooglePlayServicesUtils> {

    private final Provider<Context> appContextProvider;

    public GooglePlayServicesUtils_Factory(Provider<Context> appContextProvider) {
        this.appContextProvider = appContextProvider;
    }

    @Override
    public GooglePlayServicesUtils get() {
        return provideInstance(appContextProvider);
    }

    public static GooglePlayServicesUtils_Factory create(Provider<Context> appContextProvider) {
        return new GooglePlayServicesUtils_Factory(appContextProvider);
    }

    public static GooglePlayServicesUtils provideInstance(Provider<Context> appContextProvider) {
        return new GooglePlayServicesUtils(appContextProvider.get());
    }

    /**
     * Builds from a context the caller already has, without going through a provider.
     */
    public static GooglePlayServicesUtils newGooglePlayServicesUtils(Context mAppContext) {
        return new GooglePlayServicesUtils(mAppContext);
    }
}
