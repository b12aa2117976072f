/*
 * Builds MessagingPlugin instances. get and provideInstance construct a plugin and set its event
 * bus from the provider before returning it. newInstance returns a plugin whose event bus stays
 * unset until something injects it, as MessagingPlugin.initialize does through the injector.
 */
package com.pelnenix.sdk.kermit.cordova;

import javax.inject.Provider;

import dagger.internal.Factory;

import org.greenrobot.eventbus.EventBus;

public final class MessagingPlugin_Factory implements Factory<MessagingPlugin> {
  private final Provider<EventBus> eventBusProvider;

  public MessagingPlugin_Factory(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public MessagingPlugin get() {
    return provideInstance(eventBusProvider);
  }

  public static MessagingPlugin provideInstance(Provider<EventBus> eventBusProvider) {
    MessagingPlugin instance = new MessagingPlugin();
    // The bus is set right after construction, so a plugin returned by get can post events before
    // initialize runs.
    MessagingPlugin_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    return instance;
  }

  public static MessagingPlugin_Factory create(Provider<EventBus> eventBusProvider) {
    return new MessagingPlugin_Factory(eventBusProvider);
  }

  public static MessagingPlugin newInstance() {
    return new MessagingPlugin();
  }
}
