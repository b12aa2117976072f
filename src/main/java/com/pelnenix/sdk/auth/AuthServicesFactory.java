/*
 * Assembles AuthServices from seven collaborators (event publisher, hooks manager, SuperAuthApi,
 * UserInfoService, analytics, session store and Facebook auth manager) via
 * AuthModule.provideAuthServices. The constructor and create only store providers; get goes
 * through provideWithProviders, which resolves every provider once and hands the objects to
 * provideInstance. The module call is wrapped in a null check, so a null from provideAuthServices
 * surfaces as a NullPointerException instead of reaching callers. AuthProviderFactory and
 * ApiServiceFactory in this package are Factory implementations for the HooksManager and
 * UserInfoService types taken here.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.auth.api.AuthEventPublisher;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.hook.HooksManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthServicesFactory implements Factory<AuthServices> {
    private final AuthModule module;

    private final Provider<AuthEventPublisher> authEventPublisherProvider;

    private final Provider<HooksManager> hooksManagerProvider;

    private final Provider<SuperAuthApi> superAuthApiProvider;

    private final Provider<UserInfoService> userInfoServiceProvider;

    private final Provider<AuthAnalytics> analyticsProvider;

    private final Provider<SessionStore> sessionStoreProvider;

    /**
     * Supplies the FacebookAuthManager; ContextBusFactory in this package is a Factory for that
     * type and builds it directly from a Context, a ConfigManager and an EventBus.
     */
    private final Provider<FacebookAuthManager> facebookAuthManagerProvider;

    /**
     * Only stores the providers; no dependency is requested at construction, so the graph can be
     * wired before any of them exist.
     */
    public AuthServicesFactory(AuthModule module,
                                    Provider<AuthEventPublisher> authEventPublisherProvider,
                                    Provider<HooksManager> hooksManagerProvider,
                                    Provider<SuperAuthApi> superAuthApiProvider,
                                    Provider<UserInfoService> userInfoServiceProvider,
                                    Provider<AuthAnalytics> analyticsProvider,
                                    Provider<SessionStore> sessionStoreProvider,
                                    Provider<FacebookAuthManager> facebookAuthManagerProvider) {
        this.module = module;
        this.authEventPublisherProvider = authEventPublisherProvider;
        this.hooksManagerProvider = hooksManagerProvider;
        this.superAuthApiProvider = superAuthApiProvider;
        this.userInfoServiceProvider = userInfoServiceProvider;
        this.analyticsProvider = analyticsProvider;
        this.sessionStoreProvider = sessionStoreProvider;
        this.facebookAuthManagerProvider = facebookAuthManagerProvider;
    }

    @Override
    public AuthServices get() {
        // Each get repeats the full resolution, so a fresh AuthServices is built per call unless
        // the module itself hands back a shared object.
        return provideWithProviders(module, authEventPublisherProvider, hooksManagerProvider, superAuthApiProvider, userInfoServiceProvider, analyticsProvider, sessionStoreProvider, facebookAuthManagerProvider);
    }

    /**
     * Each call returns a new factory; nothing is cached between factories.
     */
    public static AuthServicesFactory create(AuthModule module,
                                                              Provider<AuthEventPublisher> authEventPublisherProvider,
                                                              Provider<HooksManager> hooksManagerProvider,
                                                              Provider<SuperAuthApi> superAuthApiProvider,
                                                              Provider<UserInfoService> userInfoServiceProvider,
                                                              Provider<AuthAnalytics> analyticsProvider,
                                                              Provider<SessionStore> sessionStoreProvider,
                                                              Provider<FacebookAuthManager> facebookAuthManagerProvider) {
        return new AuthServicesFactory(module, authEventPublisherProvider, hooksManagerProvider, superAuthApiProvider, userInfoServiceProvider, analyticsProvider, sessionStoreProvider, facebookAuthManagerProvider);
    }

    public static AuthServices provideWithProviders(AuthModule module,
                                                        Provider<AuthEventPublisher> authEventPublisherProvider,
                                                        Provider<HooksManager> hooksManagerProvider,
                                                        Provider<SuperAuthApi> superAuthApiProvider,
                                                        Provider<UserInfoService> userInfoServiceProvider,
                                                        Provider<AuthAnalytics> analyticsProvider,
                                                        Provider<SessionStore> sessionStoreProvider,
                                                        Provider<FacebookAuthManager> facebookAuthManagerProvider) {
        // Java evaluates these arguments left to right, so dependencies are obtained in parameter
        // order, and an exception thrown by one provider leaves the later ones unrequested and no
        // AuthServices built.
        return provideInstance(module, authEventPublisherProvider.get(), hooksManagerProvider.get(), superAuthApiProvider.get(), userInfoServiceProvider.get(), analyticsProvider.get(), sessionStoreProvider.get(), facebookAuthManagerProvider.get());
    }

    /**
     * The SessionStore and the SuperAuthApi are passed to the module in the same positions they
     * hold here.
     */
    public static AuthServices provideInstance(AuthModule module, AuthEventPublisher authEventPublisher, HooksManager hooksManager, SuperAuthApi superAuthApi, UserInfoService userInfoService, AuthAnalytics analytics, SessionStore sessionStore, FacebookAuthManager facebookAuthManager) {
        // checkNotNull returns its argument unchanged when it is not null, so the module's own
        // object is what callers get.
        return Preconditions.checkNotNull(module
                        .provideAuthServices(authEventPublisher,
                                hooksManager,
                                superAuthApi,
                                userInfoService,
                                analytics,
                                sessionStore,
                                facebookAuthManager),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
