/*
 * Sets MessagingPlugin's package-private eventBus field. injectMembers asks the provider for a bus
 * on every call. The static injectEventBus is also used by the factory right after it constructs a
 * plugin.
 */
package com.pelnenix.sdk.kermit.cordova;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MessagingPlugin_MembersInjector implements MembersInjector<MessagingPlugin> {
  private final Provider<EventBus> eventBusProvider;

  public MessagingPlugin_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<MessagingPlugin> create(Provider<EventBus> eventBusProvider) {
    return new MessagingPlugin_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(MessagingPlugin instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(MessagingPlugin instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
