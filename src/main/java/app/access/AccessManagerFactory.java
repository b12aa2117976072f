/*
 * Builds AccessManager instances for dependency injection, taking each dependency from its
 * Provider only when get() is called. Every path here ends in the same AccessManager constructor:
 * create wraps the providers in a factory, provideInstance resolves them, and newInstance takes
 * objects that are already resolved. Since that constructor registers the new manager with the
 * event bus and the app lifecycle, each call to get, provideInstance or newInstance yields one
 * more registered listener.
 */
package app.access;

import com.pelnenix.sdk.access.AccessDetailsService;
import com.pelnenix.sdk.analytics.PaywallAnalytics;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.foundations.AppLifeCycle;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AccessManagerFactory implements Factory<AccessManager> {
  private final Provider<UserService> userService;
  private final Provider<AccessDetailsService> accessDetailsService;
  private final Provider<PaywallAnalytics> analytics;
  private final Provider<EventBus> eventBus;
  private final Provider<AppLifeCycle> appLifeCycle;

  public AccessManagerFactory(
      Provider<UserService> userService,
      Provider<AccessDetailsService> accessDetailsService,
      Provider<PaywallAnalytics> analytics,
      Provider<EventBus> eventBus,
      Provider<AppLifeCycle> appLifeCycle) {
    this.userService = userService;
    this.accessDetailsService = accessDetailsService;
    this.analytics = analytics;
    this.eventBus = eventBus;
    this.appLifeCycle = appLifeCycle;
  }

  @Override
  public AccessManager get() {
    // All five providers are resolved again on each call, and nothing in this class caches the
    // result, so each call constructs another AccessManager.
    return provideInstance(userService, accessDetailsService, analytics, eventBus, appLifeCycle);
  }

  public static AccessManagerFactory create(
      Provider<UserService> userService,
      Provider<AccessDetailsService> accessDetailsService,
      Provider<PaywallAnalytics> analytics,
      Provider<EventBus> eventBus,
      Provider<AppLifeCycle> appLifeCycle) {
    return new AccessManagerFactory(userService, accessDetailsService, analytics, eventBus, appLifeCycle);
  }

  public static AccessManager provideInstance(
      Provider<UserService> userService,
      Provider<AccessDetailsService> accessDetailsService,
      Provider<PaywallAnalytics> analytics,
      Provider<EventBus> eventBus,
      Provider<AppLifeCycle> appLifeCycle) {
    // Argument order must match AccessManager's constructor: user service, access details,
    // analytics, event bus, then lifecycle.
    return new AccessManager(userService.get(), accessDetailsService.get(), analytics.get(), eventBus.get(), appLifeCycle.get());
  }

  public static AccessManager newInstance(
      UserService userService,
      AccessDetailsService accessDetailsService,
      PaywallAnalytics analytics,
      EventBus eventBus,
      AppLifeCycle appLifeCycle) {
    // Unlike provideInstance, this takes resolved objects, for callers that already hold the
    // dependencies.
    return new AccessManager(
        userService, accessDetailsService, analytics, eventBus, appLifeCycle);
  }
}
