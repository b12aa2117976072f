/*
 * Dagger factory for MainThreadExecutor: create() returns one shared stateless factory, while
 * get(), provideInstance() and newMainThreadExecutor() each construct a new instance on every
 * call.
 */
package com.pelnenix.sdk.network.apiclient;

import dagger.internal.Factory;

public final class MainThreadExecutor_Factory implements Factory<MainThreadExecutor> {
    private static final MainThreadExecutor_Factory INSTANCE = new MainThreadExecutor_Factory();

    public static MainThreadExecutor_Factory create() {
        return INSTANCE;
    }

    public static MainThreadExecutor newMainThreadExecutor() {
        return new MainThreadExecutor();
    }

    public static MainThreadExecutor provideInstance() {
        return new MainThreadExecutor();
    }

    public MainThreadExecutor get() {
        return provideInstance();
    }
}
