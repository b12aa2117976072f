package com.pelnenix.math.features.splash;

import app.math.analytics.LocalRateUsManager;

import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SplashActivity's injected fields by direct assignment, so those fields cannot be private.
 */
public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private final Provider<AdobeNeolaneService> pushNotificationManagerProvider;

  private final Provider<LocalRateUsManager> userSessionProvider;

  public SplashActivityInjector(Provider<AdobeNeolaneService> pushNotificationManagerProvider,
    Provider<LocalRateUsManager> userSessionProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.userSessionProvider = userSessionProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AdobeNeolaneService> pushNotificationManagerProvider,
    Provider<LocalRateUsManager> userSessionProvider) {
    return new SplashActivityInjector(pushNotificationManagerProvider, userSessionProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectLocalRateUsManager(instance, userSessionProvider.get());
  }

  public static void injectPushNotificationManager(SplashActivity instance,
    AdobeNeolaneService manager) {
    instance.adobeNeolaneService = manager;
  }

  /**
   * Writes the mathLocalRateUsManager field; the parameter name has no effect on which field is
   * set.
   */
  public static void injectLocalRateUsManager(SplashActivity instance, LocalRateUsManager sessionOwner) {
    instance.mathLocalRateUsManager = sessionOwner;
  }
}
