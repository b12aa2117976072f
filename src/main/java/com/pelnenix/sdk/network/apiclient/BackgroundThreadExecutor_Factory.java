/*
 * Dagger factory for BackgroundThreadExecutor: create() returns one shared stateless factory,
 * while get(), provideInstance() and newBackgroundThreadExecutor() each build a new executor, and
 * so a new thread, on every call.
 */
package com.pelnenix.sdk.network.apiclient;

import dagger.internal.Factory;

public final class BackgroundThreadExecutor_Factory implements Factory<BackgroundThreadExecutor> {
    private static final BackgroundThreadExecutor_Factory INSTANCE = new BackgroundThreadExecutor_Factory();

    public static BackgroundThreadExecutor_Factory create() {
        return INSTANCE;
    }

    public static BackgroundThreadExecutor newBackgroundThreadExecutor() {
        return new BackgroundThreadExecutor();
    }

    public static BackgroundThreadExecutor provideInstance() {
        return new BackgroundThreadExecutor();
    }

    public BackgroundThreadExecutor get() {
        return provideInstance();
    }
}
