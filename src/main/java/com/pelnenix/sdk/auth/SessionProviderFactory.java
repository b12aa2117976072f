/*
 * Supplies a SuperAuthBridge built by AuthModule.provideCookieAuthHandler from a UserService, a
 * SessionStore, a PelnenixCookieManager and an EventBus. get passes the four stored providers
 * through provideWithProviders, which resolves each once in parameter order, then provideInstance
 * calls the module and rejects a null result with a NullPointerException. ModuleListFactory takes
 * a provider of the SuperAuthBridge type made here, and UserServiceFactory in this package is a
 * Factory for the UserService consumed here.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.utils.PelnenixCookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SessionProviderFactory implements Factory<SuperAuthBridge> {
    private final AuthModule module;

    private final Provider<UserService> userServiceProvider;

    private final Provider<SessionStore> sessionStoreProvider;

    private final Provider<PelnenixCookieManager> cookieManagerProvider;

    private final Provider<EventBus> busProvider;

    /**
     * Stores the module and providers only; nothing is requested until get.
     */
    public SessionProviderFactory(AuthModule module,
                                       Provider<UserService> userServiceProvider,
                                       Provider<SessionStore> sessionStoreProvider,
                                       Provider<PelnenixCookieManager> cookieManagerProvider,
                                       Provider<EventBus> busProvider) {
        this.module = module;
        this.userServiceProvider = userServiceProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.cookieManagerProvider = cookieManagerProvider;
        this.busProvider = busProvider;
    }

    @Override
    public SuperAuthBridge get() {
        return provideWithProviders(module, userServiceProvider, sessionStoreProvider, cookieManagerProvider, busProvider);
    }

    /**
     * Each call returns a new factory holding the same providers.
     */
    public static SessionProviderFactory create(AuthModule module,
                                                             Provider<UserService> userServiceProvider,
                                                             Provider<SessionStore> sessionStoreProvider,
                                                             Provider<PelnenixCookieManager> cookieManagerProvider,
                                                             Provider<EventBus> busProvider) {
        return new SessionProviderFactory(module, userServiceProvider, sessionStoreProvider, cookieManagerProvider, busProvider);
    }

    public static SuperAuthBridge provideWithProviders(AuthModule module,
                                                           Provider<UserService> userServiceProvider,
                                                           Provider<SessionStore> sessionStoreProvider,
                                                           Provider<PelnenixCookieManager> cookieManagerProvider,
                                                           Provider<EventBus> busProvider) {
        // Left-to-right evaluation obtains the UserService before the SessionStore;
        // UserServiceFactory builds its UserService from a SessionStore too, so whether both see
        // the same store depends on that provider's scoping.
        return provideInstance(module, userServiceProvider.get(), sessionStoreProvider.get(), cookieManagerProvider.get(), busProvider.get());
    }

    public static SuperAuthBridge provideInstance(AuthModule authModule, UserService userService, SessionStore sessionStore, PelnenixCookieManager cookieManager, EventBus bus) {
        // A module that returns null makes checkNotNull throw, so callers of get never receive
        // null.
        return Preconditions.checkNotNull(authModule.provideCookieAuthHandler(userService, sessionStore, cookieManager, bus), "Cannot return null from a non-@Nullable @Provides method");
    }
}
