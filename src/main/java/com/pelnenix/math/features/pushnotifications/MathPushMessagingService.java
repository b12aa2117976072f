package com.pelnenix.math.features.pushnotifications;

import app.analytics.ConfigManager;
import app.init.SdkHolder;

import com.pelnenix.sdk.pushnotifications.PelnenixFirebaseMessagingService;
import com.pelnenix.sdk.pushnotifications.PelnenixFirebaseMessagingServiceMembersInjector;
import com.pelnenix.sdk.pushnotifications.PushAnalyticsTracker;
import com.pelnenix.sdk.pushnotifications.registration.state.RegistrationStateManager;
import com.pelnenix.sdk.pushnotifications.registration.state.prefs.RegistrationPrefs;

/**
 * The app's messaging service: the SDK's rules (server configs, filters, recording, tracking, the
 * notifier) with the SDK graph's objects. Supersedes MathFirebaseMessagingService in the manifest.
 */
public class MathPushMessagingService extends PelnenixFirebaseMessagingService {

    @Override
    protected void initializeDependencies() {
        PelnenixFirebaseMessagingServiceMembersInjector.create(
                SdkHolder::getConfiguration,
                () -> new PushAnalyticsTracker(SdkHolder.getAnalyticsService()),
                this::createRegistrationState,
                SdkHolder::getUserService,
                SdkHolder::getPelnenixFoundationConfiguration).injectMembers(this);
    }

    private RegistrationStateManager createRegistrationState() {
        ConfigManager config = SdkHolder.getPelnenixFoundationConfiguration();
        return new RegistrationStateManager(SdkHolder.getConfiguration(), new RegistrationPrefs(config, this), config);
    }
}
