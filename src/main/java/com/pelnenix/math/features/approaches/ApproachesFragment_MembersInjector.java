/*
 * Fills the four @Inject fields of ApproachesFragment from Dagger providers. injectMembers asks
 * each provider for one value per call, in the order context, cache, presenter, analytics, and
 * writes each through a static setter. The setters are public, so the fields can also be set one
 * at a time with values that did not come from a provider. The fields are package-private, so this
 * class must sit in the same package as the fragment.
 */
package com.pelnenix.math.features.approaches;

import android.content.Context;

import com.pelnenix.math.utils.storage.BundleStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApproachesFragment_MembersInjector implements MembersInjector<ApproachesFragment> {

    private final Provider<Context> contextProvider;
    private final Provider<BundleStore> cacheProvider;
    private final Provider<ApproachesPresenter> presenterProvider;
    private final Provider<ApproachesAnalytics> analyticsProvider;

    public ApproachesFragment_MembersInjector(Provider<Context> contextProvider,
                                              Provider<BundleStore> cacheProvider,
                                              Provider<ApproachesPresenter> presenterProvider,
                                              Provider<ApproachesAnalytics> analyticsProvider) {
         this.contextProvider = contextProvider;
         this.cacheProvider = cacheProvider;
         this.presenterProvider = presenterProvider;
         this.analyticsProvider = analyticsProvider;
    }

    /**
     * Static entry point that does the same as the constructor.
     */
    public static MembersInjector<ApproachesFragment> create(Provider<Context> contextProvider,
                                                             Provider<BundleStore> cacheProvider,
                                                             Provider<ApproachesPresenter> presenterProvider,
                                                             Provider<ApproachesAnalytics> analyticsProvider) {
        return new ApproachesFragment_MembersInjector(contextProvider, cacheProvider, presenterProvider, analyticsProvider);
    }

    @Override
    public void injectMembers(ApproachesFragment instance) {
        // Each get() runs at injection time. If the presenter provider is a
        // ProvidePresenterFactory, every injected fragment receives its own newly built presenter.
        injectContext(instance, contextProvider.get());
        injectCache(instance, cacheProvider.get());
        injectPresenter(instance, presenterProvider.get());
        injectAnalytics(instance, analyticsProvider.get());
    }

    public static void injectContext(ApproachesFragment instance, Context context) {
        instance.context = context;
    }

    public static void injectCache(ApproachesFragment instance, BundleStore bundleStore) {
        instance.cache = bundleStore;
    }

    public static void injectPresenter(ApproachesFragment instance, ApproachesPresenter approachesPresenter) {
        instance.presenter = approachesPresenter;
    }

    public static void injectAnalytics(ApproachesFragment instance, ApproachesAnalytics approachesAnalytics) {
        instance.analytics = approachesAnalytics;
    }
}
