/*
 * Fills the two injectable fields of a CheckoutPagePresenter from providers. create wraps the
 * providers. injectMembers asks each provider for a value on every call and assigns it. Each
 * static inject method writes one field directly. The fields are package-private, which lets this
 * class, in the same package, set them without reflection.
 */
package com.pelnenix.mobileapi.navigation;

import com.pelnenix.sdk.kermit.KermitAnalyticsReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class CheckoutPagePresenter_MembersInjector implements MembersInjector<CheckoutPagePresenter> {
  private final Provider<KermitAnalyticsReporter> navigatorProvider;

  private final Provider<EventBus> eventBusProvider;

  public CheckoutPagePresenter_MembersInjector(
      Provider<KermitAnalyticsReporter> navigatorProvider, Provider<EventBus> eventBusProvider) {
    this.navigatorProvider = navigatorProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<CheckoutPagePresenter> create(
      Provider<KermitAnalyticsReporter> navigatorProvider, Provider<EventBus> eventBusProvider) {
    return new CheckoutPagePresenter_MembersInjector(navigatorProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(CheckoutPagePresenter instance) {
    // Each provider is queried once per injected instance, so a provider that builds new objects
    // gives every presenter its own reporter and bus.
    injectNavigator(instance, navigatorProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectNavigator(CheckoutPagePresenter instance, KermitAnalyticsReporter navigator) {
    instance.navigator = navigator;
  }

  public static void injectEventBus(CheckoutPagePresenter instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
