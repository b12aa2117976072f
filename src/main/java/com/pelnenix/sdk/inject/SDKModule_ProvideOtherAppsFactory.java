/*
 * Builds the MarketApps binding. get() resolves a Context, a Foundation and an
 * OpenPelnenixAppTracker and passes them to SDKModule.provideOtherApps, which returns a new
 * OtherAppsImpl typed as MarketApps. The constructor and create() only store the module and
 * providers, and the static provideInstance and proxyProvideOtherApps run the same path without a
 * factory object. Nothing is cached in this class, so each get() builds a new instance unless the
 * caller keeps one.
 */
package com.pelnenix.sdk.inject;

import android.content.Context;

import com.pelnenix.config.Foundation;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.ui.subscription.MarketApps;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SDKModule_ProvideOtherAppsFactory implements Factory<MarketApps> {

    private final SDKModule module;

    private final Provider<Context> contextProvider;

    private final Provider<Foundation> configProvider;

    private final Provider<OpenPelnenixAppTracker> appLinkingAnalyticsProvider;

    /**
     * Only references are kept here; no provider is invoked until get() runs.
     */
    public SDKModule_ProvideOtherAppsFactory(SDKModule module,
                                             Provider<Context> contextProvider, Provider<Foundation> configProvider, Provider<OpenPelnenixAppTracker> appLinkingAnalyticsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.appLinkingAnalyticsProvider = appLinkingAnalyticsProvider;
    }

    @SuppressWarnings("RedundantLocalVariable")
    @Override
    public MarketApps get() {

        return provideInstance(module, contextProvider, configProvider, appLinkingAnalyticsProvider);
    }

    public static MarketApps provideInstance(SDKModule module, Provider<Context> contextProvider, Provider<Foundation> configProvider, Provider<OpenPelnenixAppTracker> appLinkingAnalyticsProvider) {
        // Resolution order is Context, then Foundation, then OpenPelnenixAppTracker. A provider that
        // throws stops the later ones and no instance is built.
        return proxyProvideOtherApps(module, contextProvider.get(), configProvider.get(), appLinkingAnalyticsProvider.get());
    }

    public static SDKModule_ProvideOtherAppsFactory create(SDKModule module,
                                                           Provider<Context> contextProvider, Provider<Foundation> configProvider, Provider<OpenPelnenixAppTracker> appLinkingAnalyticsProvider) {
        return new SDKModule_ProvideOtherAppsFactory(module, contextProvider, configProvider, appLinkingAnalyticsProvider);
    }

    @SuppressWarnings("RedundantLocalVariable")
    public static MarketApps proxyProvideOtherApps(SDKModule module, Context context, Foundation config, com.pelnenix.sdk.analytics.OpenPelnenixAppTracker appLinkingAnalytics) {
        MarketApps instance =
                module.provideOtherApps(context, config, appLinkingAnalytics);
        // The declared type is MarketApps, so dependents see only that interface; a null from the
        // module becomes a NullPointerException with this message.
        return Preconditions.checkNotNull(instance, "Cannot return null from a non-@Nullable @Provides method");
    }
}
