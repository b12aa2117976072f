/*
 * Fills a DefinitionsActivity's injected fields from a set of providers, one per dependency. The
 * constructor and create only store the providers. injectMembers then calls get on each one and
 * hands the values to the superclass injector helpers first, then through the static inject
 * methods to this activity's own four fields. Values are fetched again on each injectMembers call,
 * so whether two activities share an instance depends on how each provider scopes its object.
 */
package com.pelnenix.math.features.definitions;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;
import app.dialog.rating.RateAppDialogController;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;
import com.pelnenix.sdk.iap.IAPResultNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DefinitionsActivity_MembersInjector implements MembersInjector<DefinitionsActivity> {
    private final Provider<AppLifeCycle> appLifeCycleProvider;
    private final Provider<EventListAnalytics> analyticsProvider;
    private final Provider<EventBus> eventBusProvider;
    private final Provider<UserService> userServiceProvider;
    private final Provider<ConfigManager> mathSettingsProvider;
    private final Provider<ConfigSettings> configSettingsProvider;
    private final Provider<AuthAnalytics> sdkAnalyticsProvider;
    private final Provider<RateAppDialogController> featureFlagsProvider;
    private final Provider<IAPResultNotifier> iapProvider;
    private final Provider<DefinitionAnalytics> definitionAnalyticsProvider;
    private final Provider<WhyExplanationRepository> whyProvider;
    private final Provider<LatexAnalyticsReporter> latexErrorReporterProvider;

    /**
     * Keeps the providers without calling them, so no dependency is created until injectMembers
     * runs.
     */
    public DefinitionsActivity_MembersInjector(
            Provider<AppLifeCycle> appLifeCycleProvider,
            Provider<EventListAnalytics> analyticsProvider,
            Provider<EventBus> eventBusProvider,
            Provider<UserService> userServiceProvider,
            Provider<ConfigManager> mathSettingsProvider,
            Provider<ConfigSettings> configSettingsProvider,
            Provider<AuthAnalytics> sdkAnalyticsProvider,
            Provider<RateAppDialogController> featureFlagsProvider,
            Provider<IAPResultNotifier> iapProvider,
            Provider<DefinitionAnalytics> definitionAnalyticsProvider,
            Provider<WhyExplanationRepository> whyProvider,
            Provider<LatexAnalyticsReporter> latexErrorReporterProvider) {
        this.appLifeCycleProvider = appLifeCycleProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventBusProvider = eventBusProvider;
        this.userServiceProvider = userServiceProvider;
        this.mathSettingsProvider = mathSettingsProvider;
        this.configSettingsProvider = configSettingsProvider;
        this.sdkAnalyticsProvider = sdkAnalyticsProvider;
        this.featureFlagsProvider = featureFlagsProvider;
        this.iapProvider = iapProvider;
        this.definitionAnalyticsProvider = definitionAnalyticsProvider;
        this.whyProvider = whyProvider;
        this.latexErrorReporterProvider = latexErrorReporterProvider;
    }

    /**
     * Static entry point equivalent to the constructor, returning the instance typed as a
     * MembersInjector.
     */
    public static MembersInjector<DefinitionsActivity> create(
            Provider<AppLifeCycle> appLifeCycleProvider,
            Provider<EventListAnalytics> analyticsProvider,
            Provider<EventBus> eventBusProvider,
            Provider<UserService> userServiceProvider,
            Provider<ConfigManager> mathSettingsProvider,
            Provider<ConfigSettings> configSettingsProvider,
            Provider<AuthAnalytics> sdkAnalyticsProvider,
            Provider<RateAppDialogController> featureFlagsProvider,
            Provider<IAPResultNotifier> iapProvider,
            Provider<DefinitionAnalytics> definitionAnalyticsProvider,
            Provider<WhyExplanationRepository> whyProvider,
            Provider<LatexAnalyticsReporter> latexErrorReporterProvider) {
        return new DefinitionsActivity_MembersInjector(
                appLifeCycleProvider,
                analyticsProvider,
                eventBusProvider,
                userServiceProvider,
                mathSettingsProvider,
                configSettingsProvider,
                sdkAnalyticsProvider,
                featureFlagsProvider,
                iapProvider,
                definitionAnalyticsProvider,
                whyProvider,
                latexErrorReporterProvider);
    }

    @Override
    public void injectMembers(DefinitionsActivity instance) {
        // Superclass-level fields are set first, through the PelnenixActivityInjector,
        // BasePelnenixSdkAppActivityInjector and BaseActivityMembersInjector helpers, before the
        // activity's own fields.
        PelnenixActivityInjector.injectAppLifeCycle(instance, appLifeCycleProvider.get());
        PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
        PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
        PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
        // The ConfigManager from mathSettingsProvider also serves as the foundation configuration.
        // get is called again for the mathSettings field below, so the two receive the same object
        // only if the provider returns one.
        PelnenixActivityInjector.injectFoundationConfiguration(instance, mathSettingsProvider.get());
        PelnenixActivityInjector.injectAppBuildConfig(instance, configSettingsProvider.get());
        // userServiceProvider is read a second time here for a different injector, so the same
        // single-instance condition applies.
        BasePelnenixSdkAppActivityInjector.injectUserService(instance, userServiceProvider.get());
        BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, sdkAnalyticsProvider.get());
        BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, featureFlagsProvider.get());
        BaseActivityMembersInjector.injectIapManager(instance, iapProvider.get());
        // These four calls set the activity's own @Inject fields, which are non-private so these
        // static methods can assign them directly.
        injectAnalytics(instance, definitionAnalyticsProvider.get());
        injectDefinitionService(instance, whyProvider.get());
        injectLatexErrorReporter(instance, latexErrorReporterProvider.get());
        injectMathSettings(instance, mathSettingsProvider.get());
    }

    /**
     * Each static inject method assigns one package-visible field with no checks, so a null
     * argument leaves that field null.
     */
    public static void injectAnalytics(
            DefinitionsActivity instance, DefinitionAnalytics analytics) {
        instance.analytics = analytics;
    }

    /**
     * The repository is stored in definitionService, the field that loadFromIntent and
     * loadDefinition use for every fetch.
     */
    public static void injectDefinitionService(
            DefinitionsActivity instance, WhyExplanationRepository definitionService) {
        instance.definitionService = definitionService;
    }

    public static void injectLatexErrorReporter(
            DefinitionsActivity instance, LatexAnalyticsReporter latexErrorReporter) {
        // The reporter set here is the one renderLatex's listener checks for null before reporting
        // LaTeX errors.
        instance.latexErrorReporter = latexErrorReporter;
    }

    public static void injectMathSettings(
            DefinitionsActivity instance, ConfigManager mathSettings) {
        instance.mathSettings = mathSettings;
    }
}
