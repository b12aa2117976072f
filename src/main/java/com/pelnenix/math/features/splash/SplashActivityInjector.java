/*
 * Fills SplashActivity's push notification service and rate-us manager fields from two providers.
 * injectMembers resolves the push service first and the rate-us manager second, assigning each
 * through a static helper that can also be called directly with an already resolved value.
 */
package com.pelnenix.math.features.splash;

import app.math.analytics.LocalRateUsManager;

import com.pelnenix.sdk.pushnotifications.AdobeNeolaneService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SplashActivityInjector implements MembersInjector<SplashActivity> {
  private final Provider<AdobeNeolaneService> pushNotificationManagerProvider;

  private final Provider<LocalRateUsManager> rateUsManagerProvider;

  public SplashActivityInjector(Provider<AdobeNeolaneService> pushNotificationManagerProvider,
    Provider<LocalRateUsManager> rateUsManagerProvider) {
    this.pushNotificationManagerProvider = pushNotificationManagerProvider;
    this.rateUsManagerProvider = rateUsManagerProvider;
  }

  public static MembersInjector<SplashActivity> create(Provider<AdobeNeolaneService> pushNotificationManagerProvider,
    Provider<LocalRateUsManager> rateUsManagerProvider) {
    return new SplashActivityInjector(pushNotificationManagerProvider, rateUsManagerProvider);
  }

  /**
   * Resolves both providers on every call and overwrites whatever the fields already held.
   */
  @Override
  public void injectMembers(SplashActivity instance) {
    injectPushNotificationManager(instance, pushNotificationManagerProvider.get());
    injectLocalRateUsManager(instance, rateUsManagerProvider.get());
  }

  public static void injectPushNotificationManager(SplashActivity instance,
    AdobeNeolaneService manager) {
    // Writes the activity's field directly, so that field must stay non-private for this helper to
    // compile.
    instance.adobeNeolaneService = manager;
  }

  public static void injectLocalRateUsManager(SplashActivity instance, LocalRateUsManager rateUsManager) {
    instance.mathLocalRateUsManager = rateUsManager;
  }
}
