/*
 * Fills EditPictureActivity's injected dependencies for Dagger. It keeps one Provider per
 * dependency, eleven in all, and injectMembers pulls a value from each provider and passes it to
 * the static setters of the activity's base classes and then to this class's own two setters.
 * Instances come from create or from the constructor, and both take the providers in the same
 * order as the fields. Each injectMembers call invokes get() on every provider again, so whether
 * two injections share an object depends on the providers themselves.
 */
package com.pelnenix.math.features.gallery;

import app.ocr.recognition.ImageTextRecognizer;

import com.pelnenix.math.base.BaseActivityMembersInjector;
import com.pelnenix.sdk.foundations.BasePelnenixSdkAppActivityInjector;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import dagger.MembersInjector;

public final class EditPictureActivityMembersInjector implements MembersInjector<EditPictureActivity> {

    /**
     * Provider names do not always match what they supply: sessionProvider yields ConfigSettings,
     * featureProvider yields RateAppDialogController, and analyticsProvider feeds page tracking,
     * while analyticsTrackerProvider feeds the activity's own analytics field.
     */
    private final javax.inject.Provider<com.pelnenix.sdk.foundations.AppLifeCycle>
            lifeCycleProvider;
    private final javax.inject.Provider<com.pelnenix.sdk.analytics.EventListAnalytics>
            analyticsProvider;
    private final javax.inject.Provider<org.greenrobot.eventbus.EventBus>
            eventBusProvider;
    private final javax.inject.Provider<com.pelnenix.sdk.auth.UserService>
            userServiceProvider;
    private final javax.inject.Provider<app.analytics.ConfigManager>
            configProvider;
    private final javax.inject.Provider<app.analytics.ConfigSettings>
            sessionProvider;
    private final javax.inject.Provider<com.pelnenix.sdk.analytics.AuthAnalytics>
            analyticsManagerProvider;
    private final javax.inject.Provider<app.dialog.rating.RateAppDialogController>
            featureProvider;
    private final javax.inject.Provider<com.pelnenix.sdk.iap.IAPResultNotifier>
            iapProvider;
    private final javax.inject.Provider<app.ocr.recognition.ImageTextRecognizer>
            uploadServiceProvider;
    private final javax.inject.Provider<com.pelnenix.math.features.gallery.EditPictureAnalytics>
            analyticsTrackerProvider;

    /**
     * Stores each provider without calling it, so nothing is created until injectMembers runs.
     */
    public EditPictureActivityMembersInjector(
            javax.inject.Provider<com.pelnenix.sdk.foundations.AppLifeCycle> lifeCycleProvider,
            javax.inject.Provider<com.pelnenix.sdk.analytics.EventListAnalytics> analyticsProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.pelnenix.sdk.auth.UserService> userServiceProvider,
            javax.inject.Provider<app.analytics.ConfigManager> configProvider,
            javax.inject.Provider<app.analytics.ConfigSettings> sessionProvider,
            javax.inject.Provider<com.pelnenix.sdk.analytics.AuthAnalytics> analyticsManagerProvider,
            javax.inject.Provider<app.dialog.rating.RateAppDialogController> featureProvider,
            javax.inject.Provider<com.pelnenix.sdk.iap.IAPResultNotifier> iapProvider,
            javax.inject.Provider<app.ocr.recognition.ImageTextRecognizer> uploadServiceProvider,
            javax.inject.Provider<com.pelnenix.math.features.gallery.EditPictureAnalytics> analyticsTrackerProvider) {
        this.lifeCycleProvider = lifeCycleProvider;
        this.analyticsProvider = analyticsProvider;
        this.eventBusProvider = eventBusProvider;
        this.userServiceProvider = userServiceProvider;
        this.configProvider = configProvider;
        this.sessionProvider = sessionProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.featureProvider = featureProvider;
        this.iapProvider = iapProvider;
        this.uploadServiceProvider = uploadServiceProvider;
        this.analyticsTrackerProvider = analyticsTrackerProvider;
    }

    /**
     * Static entry point that forwards the eleven providers to the constructor in the same order;
     * swapping two providers of the same type would compile but inject the wrong objects.
     */
    public static MembersInjector<EditPictureActivity> create(
            javax.inject.Provider<com.pelnenix.sdk.foundations.AppLifeCycle> lifeCycleProvider,
            javax.inject.Provider<com.pelnenix.sdk.analytics.EventListAnalytics> analyticsProvider,
            javax.inject.Provider<org.greenrobot.eventbus.EventBus> eventBusProvider,
            javax.inject.Provider<com.pelnenix.sdk.auth.UserService> userServiceProvider,
            javax.inject.Provider<app.analytics.ConfigManager> configProvider,
            javax.inject.Provider<app.analytics.ConfigSettings> sessionProvider,
            javax.inject.Provider<com.pelnenix.sdk.analytics.AuthAnalytics> analyticsManagerProvider,
            javax.inject.Provider<app.dialog.rating.RateAppDialogController> featureProvider,
            javax.inject.Provider<com.pelnenix.sdk.iap.IAPResultNotifier> iapProvider,
            javax.inject.Provider<app.ocr.recognition.ImageTextRecognizer> uploadServiceProvider,
            javax.inject.Provider<com.pelnenix.math.features.gallery.EditPictureAnalytics> analyticsTrackerProvider) {
        return new EditPictureActivityMembersInjector(
                lifeCycleProvider,
                analyticsProvider,
                eventBusProvider,
                userServiceProvider,
                configProvider,
                sessionProvider,
                analyticsManagerProvider,
                featureProvider,
                iapProvider,
                uploadServiceProvider,
                analyticsTrackerProvider);
    }

    @Override
    public void injectMembers(EditPictureActivity instance) {
        // Order runs from the deepest base class to this class: PelnenixActivityInjector fields, then
        // BasePelnenixSdkAppActivity, then BaseActivity, then own fields. userServiceProvider is read
        // twice, so the two levels share one instance only if the provider returns the same
        // object.
        PelnenixActivityInjector.injectAppLifeCycle(instance, lifeCycleProvider.get());
        PelnenixActivityInjector.injectPageTrackAnalytics(instance, analyticsProvider.get());
        PelnenixActivityInjector.injectEventBus(instance, eventBusProvider.get());
        PelnenixActivityInjector.injectUserService(instance, userServiceProvider.get());
        PelnenixActivityInjector.injectFoundationConfiguration(instance, configProvider.get());
        PelnenixActivityInjector.injectAppBuildConfig(instance, sessionProvider.get());
        BasePelnenixSdkAppActivityInjector.injectUserService(instance, userServiceProvider.get());
        BasePelnenixSdkAppActivityInjector.injectAnalytics(instance, analyticsManagerProvider.get());
        BasePelnenixSdkAppActivityInjector.injectRateAppDialogController(instance, featureProvider.get());
        // BaseActivity only needs the in-app purchase notifier before the activity's own fields
        // are set.
        BaseActivityMembersInjector.injectIapManager(instance, iapProvider.get());
        // These two fill uploadService and analytics, which onCreate passes into the presenters,
        // so injection must finish before those presenters are built.
        injectUploadService(instance, uploadServiceProvider.get());
        injectAnalyticsTracker(instance, analyticsTrackerProvider.get());
    }

    /**
     * Writes the field directly, so EditPictureActivity.uploadService has to stay non-private and
     * in this package.
     */
    public static void injectUploadService(EditPictureActivity instance, ImageTextRecognizer uploadService) {
        instance.uploadService = uploadService;
    }

    /**
     * Same direct write for the analytics field, with the same visibility requirement.
     */
    public static void injectAnalyticsTracker(EditPictureActivity instance, EditPictureAnalytics analytics) {
        instance.analytics = analytics;
    }
}
