/*
 * Fills an IAPPaywallFragment's setter-injected dependencies, the IAPViewModelFactory and
 * PaywallAnalytics, by calling its setters with values pulled from two providers.
 */
package com.pelnenix.sdk.iap;

import com.pelnenix.sdk.analytics.PaywallAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IAPPaywallFragmentInjector implements MembersInjector<IAPPaywallFragment> {
    private final Provider<IAPViewModelFactory> presenterProvider;
    private final Provider<PaywallAnalytics> analyticsProvider;

    public IAPPaywallFragmentInjector(Provider<IAPViewModelFactory> presenterProvider, Provider<PaywallAnalytics> analyticsProvider) {
        this.presenterProvider = presenterProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static MembersInjector<IAPPaywallFragment> create(Provider<IAPViewModelFactory> presenterProvider, Provider<PaywallAnalytics> analyticsProvider) {
        return new IAPPaywallFragmentInjector(presenterProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(IAPPaywallFragment instance) {
        // Each call pulls fresh values from both providers; the view-model factory is set before
        // analytics.
        injectPresenter(instance, this.presenterProvider.get());
        injectAnalytics(instance, this.analyticsProvider.get());
    }

    /**
     * Static so a caller can set this one dependency without building the whole injector.
     */
    public static void injectPresenter(IAPPaywallFragment instance, IAPViewModelFactory presenter) {
        instance.setIapViewModelFactory(presenter);
    }

    public static void injectAnalytics(IAPPaywallFragment instance, PaywallAnalytics analytics) {
        instance.setAnalytics(analytics);
    }
}
