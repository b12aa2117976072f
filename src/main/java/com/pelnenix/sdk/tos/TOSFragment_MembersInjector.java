/*
 * Dagger members injector for TOSFragment: injectMembers sets the EventBus through
 * EventBusHolderInjector and then sets tosService. The static injectTosService writes the
 * package-private field directly, so it has to be in the same package. A value is taken from each
 * provider on every injection.
 */
package com.pelnenix.sdk.tos;

import com.pelnenix.sdk.foundations.EventBusHolderInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TOSFragment_MembersInjector implements MembersInjector<TOSFragment> {

  private final Provider<EventBus> eventBusProvider;
  private final Provider<TosResolver> tosServiceProvider;

  public TOSFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<TosResolver> tosServiceProvider) {
    this.eventBusProvider = eventBusProvider;
    this.tosServiceProvider = tosServiceProvider;
  }

  public static MembersInjector<TOSFragment> create(Provider<EventBus> eventBusProvider,
      Provider<TosResolver> tosServiceProvider) {
    return new TOSFragment_MembersInjector(eventBusProvider, tosServiceProvider);
  }

  @Override
  public void injectMembers(TOSFragment instance) {
    EventBusHolderInjector.injectEventBus(instance, eventBusProvider.get());
    injectTosService(instance, tosServiceProvider.get());
  }

  /**
   * Can also be called on its own to replace only tosService, leaving the EventBus as it was.
   */
  public static void injectTosService(TOSFragment instance, TosResolver tosService) {
    instance.tosService = tosService;
  }
}
