/*
 * Supplies SuperAuthBridge instances for Dagger from four providers. get() delegates to
 * provideInstance, which pulls one value from each provider at call time and builds a fresh
 * bridge, so nothing is cached between calls. newSessionManager skips the providers and takes
 * values already at hand.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.utils.PelnenixCookieManager;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Builds a new SuperAuthBridge on each get(). Argument order must match its constructor:
 * UserService, SessionStore, PelnenixCookieManager, EventBus.
 */
public final class SessionManagerFactory implements Factory<SuperAuthBridge> {
  /**
   * The fields are set once in the constructor and read only when an instance is built.
   */
  private final Provider<UserService> userServiceProvider;
  private final Provider<SessionStore> sessionProvider;
  private final Provider<PelnenixCookieManager> cookieManagerProvider;
  private final Provider<EventBus> eventBusProvider;

  public SessionManagerFactory(Provider<UserService> userServiceProvider, Provider<SessionStore> sessionProvider, Provider<PelnenixCookieManager> cookieManagerProvider, Provider<EventBus> eventBusProvider) {
    this.userServiceProvider = userServiceProvider;
    this.sessionProvider = sessionProvider;
    this.cookieManagerProvider = cookieManagerProvider;
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public SuperAuthBridge get() {
    return provideInstance(userServiceProvider, sessionProvider, cookieManagerProvider, eventBusProvider);
  }

  /**
   * Wraps the providers without invoking them, so no dependency is resolved until get() runs.
   */
  public static SessionManagerFactory create(Provider<UserService> userServiceProvider, Provider<SessionStore> sessionProvider, Provider<PelnenixCookieManager> cookieManagerProvider, Provider<EventBus> eventBusProvider) {
    return new SessionManagerFactory(userServiceProvider, sessionProvider, cookieManagerProvider, eventBusProvider);
  }

  public static SuperAuthBridge provideInstance(Provider<UserService> userServiceProvider, Provider<SessionStore> sessionProvider, Provider<PelnenixCookieManager> cookieManagerProvider, Provider<EventBus> eventBusProvider) {
    // Each call asks every provider again, so the bridge receives whatever instance, shared or
    // new, each provider hands out.
    return new SuperAuthBridge(userServiceProvider.get(), sessionProvider.get(), cookieManagerProvider.get(), eventBusProvider.get());
  }

  /** Proxies {@link SuperAuthBridge#SuperAuthBridge} */
  public static SuperAuthBridge newSessionManager(UserService userService, SessionStore session, PelnenixCookieManager cookieManager, EventBus eventBus) {
    return new SuperAuthBridge(userService, session, cookieManager, eventBus);
  }
}
