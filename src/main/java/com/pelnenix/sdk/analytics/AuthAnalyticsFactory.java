/*
 * Builds AuthAnalytics instances for dagger from three Providers. get() and the static
 * provideInstance resolve each Provider once and call the injected constructor, so every get()
 * makes a new instance. create wraps the Providers in a factory. newAuthAnalytics skips the
 * Providers and takes dependencies that are already resolved.
 */
package com.pelnenix.sdk.analytics;

import com.pelnenix.sdk.analytics.adobe.AdobeEventFactory;
import com.pelnenix.sdk.auth.UserService;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AuthAnalyticsFactory implements Factory<AuthAnalytics> {
  /**
   * The Providers are stored unresolved; they are asked for values only when an instance is built.
   */
  private final Provider<AnalyticsService> serviceProvider;

  private final Provider<UserService> userServiceProvider;

  private final Provider<AdobeEventFactory> eventFactoryProvider;

  public AuthAnalyticsFactory(
      Provider<AnalyticsService> serviceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AdobeEventFactory> eventFactoryProvider) {
    this.serviceProvider = serviceProvider;
    this.userServiceProvider = userServiceProvider;
    this.eventFactoryProvider = eventFactoryProvider;
  }

  @Override
  public AuthAnalytics get() {
    return provideInstance(serviceProvider, userServiceProvider, eventFactoryProvider);
  }

  public static AuthAnalytics provideInstance(
      Provider<AnalyticsService> serviceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AdobeEventFactory> eventFactoryProvider) {
    // Providers are resolved in argument order, the service first.
    return new AuthAnalytics(
        serviceProvider.get(), userServiceProvider.get(), eventFactoryProvider.get());
  }

  public static AuthAnalyticsFactory create(
      Provider<AnalyticsService> serviceProvider,
      Provider<UserService> userServiceProvider,
      Provider<AdobeEventFactory> eventFactoryProvider) {
    return new AuthAnalyticsFactory(serviceProvider, userServiceProvider, eventFactoryProvider);
  }

  public static AuthAnalytics newAuthAnalytics(
      AnalyticsService analyticsService,
      UserService userService,
      AdobeEventFactory eventFactory) {
    return new AuthAnalytics(analyticsService, userService, eventFactory);
  }
}
