package com.pelnenix.sdk.kermit;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.foundations.EventBusHolderInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MobileApiFragment_MembersInjector implements MembersInjector<MobileApiFragment> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<KermitAnalyticsReporter> errorHandlerProvider;
  private final Provider<ConfigManager> trackerProvider;
  private final Provider<TaskStackBuilder> taskStackBuilderProvider;

  public MobileApiFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<KermitAnalyticsReporter> errorHandlerProvider, Provider<ConfigManager> trackerProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.trackerProvider = trackerProvider;
    this.taskStackBuilderProvider = taskStackBuilderProvider;
  }

  public static MembersInjector<MobileApiFragment> create(
      Provider<EventBus> eventBusProvider, Provider<KermitAnalyticsReporter> errorHandlerProvider,
      Provider<ConfigManager> trackerProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    return new MobileApiFragment_MembersInjector(
        eventBusProvider, errorHandlerProvider, trackerProvider, taskStackBuilderProvider);
  }

  @Override
  public void injectMembers(MobileApiFragment instance) {
    EventBusHolderInjector.injectEventBus(instance, eventBusProvider.get());
    injectErrorHandler(instance, errorHandlerProvider.get());
    injectTracker(instance, trackerProvider.get());
    // The Provider itself is stored, so a TaskStackBuilder is obtained on each startMainActivity
    // call rather than once at injection.
    injectTaskStackBuilder(instance, taskStackBuilderProvider);
  }

  public static void injectErrorHandler(
      MobileApiFragment instance, KermitAnalyticsReporter errorHandler) {
    instance.errorHandler = errorHandler;
  }

  public static void injectTracker(MobileApiFragment instance, ConfigManager tracker) {
    instance.tracker = tracker;
  }

  public static void injectTaskStackBuilder(
      MobileApiFragment instance, Provider<TaskStackBuilder> taskStackBuilder) {
    instance.taskStackBuilder = taskStackBuilder;
  }
}
