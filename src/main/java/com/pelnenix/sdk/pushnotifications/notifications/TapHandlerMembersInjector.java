/*
 * Dagger members injector that fills the two package-private fields of NotificationTapHandler from
 * providers. It sits in the same package so that it can assign those fields directly.
 */
package com.pelnenix.sdk.pushnotifications.notifications;

import com.pelnenix.sdk.pushnotifications.PushAnalyticsTracker;
import com.pelnenix.sdk.pushnotifications.serverconfig.ServerConfigRegistry;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * 
 * An immutable injector class, for injection into the {@link NotificationTapHandler}.
 * 
 */
public final class TapHandlerMembersInjector implements MembersInjector<NotificationTapHandler> {
  private final Provider<ServerConfigRegistry> registryProvider;
  private final Provider<PushAnalyticsTracker> trackerProvider;

  public TapHandlerMembersInjector(Provider<ServerConfigRegistry> registryProvider,
      Provider<PushAnalyticsTracker> trackerProvider) {
    this.registryProvider = registryProvider;
    this.trackerProvider = trackerProvider;
  }

  public static MembersInjector<NotificationTapHandler> create(
      Provider<ServerConfigRegistry> registryProvider,
      Provider<PushAnalyticsTracker> trackerProvider) {
    return new TapHandlerMembersInjector(registryProvider, trackerProvider);
  }

  @Override
  public void injectMembers(NotificationTapHandler instance) {
    // Each provider's get runs once per injection: the registry first, then the tracker.
    injectPushRegistry(instance, registryProvider.get());
    injectPushTracker(instance, trackerProvider.get());
  }

  /**
   * These static setters let a caller assign one field from a value it already holds, without
   * going through the providers.
   */
  public static void injectPushRegistry(NotificationTapHandler instance,
      ServerConfigRegistry pushRegistry) {
    instance.pushRegistry = pushRegistry;
  }

  public static void injectPushTracker(NotificationTapHandler instance,
      PushAnalyticsTracker pushTracker) {
    instance.pushTracker = pushTracker;
  }
}
