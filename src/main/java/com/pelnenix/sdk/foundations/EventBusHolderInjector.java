/*
 * Dagger members injector that sets EventBusHolder.eventBus. Each injectMembers call asks the
 * provider for a bus and passes it to the static injectEventBus, a plain field write that also
 * accepts any bus passed in directly.
 */
package com.pelnenix.sdk.foundations;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class EventBusHolderInjector implements MembersInjector<EventBusHolder> {
  private final Provider<EventBus> eventBusProvider;

  public EventBusHolderInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  @Override
  public void injectMembers(EventBusHolder instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static MembersInjector<EventBusHolder> create(Provider<EventBus> eventBusProvider) {  
    return new EventBusHolderInjector(eventBusProvider);
  }

  public static void injectEventBus(EventBusHolder instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
