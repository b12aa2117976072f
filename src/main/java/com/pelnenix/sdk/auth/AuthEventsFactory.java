/*
 * Provides the AuthEventPublisher by passing a freshly resolved EventBus to
 * AuthModule.provideAuthEventHub on each get(). provideInstance and proxyProvideAuthEvents are the
 * static steps that get() runs in turn. The module instance is held rather than resolved, so every
 * publisher comes from the same module object.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.auth.api.AuthEventPublisher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AuthEventsFactory implements Factory<AuthEventPublisher> {
  private final AuthModule module;
  private final Provider<EventBus> eventBusProvider;

  public AuthEventsFactory(AuthModule module, Provider<EventBus> eventBusProvider) {  
    this.module = module;
    this.eventBusProvider = eventBusProvider;
  }

  @Override public AuthEventPublisher get() {  
    return provideInstance(module, eventBusProvider);
  }
  
  public static AuthEventPublisher provideInstance(AuthModule module, Provider<EventBus> eventBusProvider) {  
    return proxyProvideAuthEvents(module, eventBusProvider.get());
  }
  
  public static AuthEventsFactory create(AuthModule module, Provider<EventBus> eventBusProvider) {  
    return new AuthEventsFactory(module, eventBusProvider);
  }
  
  /**
   * A null return from the module is turned into a NullPointerException with the given message.
   */
  public static AuthEventPublisher proxyProvideAuthEvents(AuthModule instance, EventBus eventBus) {  
    return Preconditions.checkNotNull(
        instance.provideAuthEventHub(eventBus), 
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
