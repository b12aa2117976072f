/*
 * Fills MobileApiFragment's injected fields. injectMembers reads the event bus, analytics reporter
 * and config manager from their providers once per call and stores the values. It stores the
 * TaskStackBuilder provider itself, so the fragment takes a fresh builder from it on each
 * startMainActivity.
 */
package com.pelnenix.sdk.kermit;

import androidx.core.app.TaskStackBuilder;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.foundations.EventBusHolderInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class MobileApiFragment_MembersInjector implements MembersInjector<MobileApiFragment> {
  private final Provider<EventBus> eventBusProvider;
  private final Provider<KermitAnalyticsReporter> analyticsReporterProvider;
  private final Provider<ConfigManager> configManagerProvider;
  private final Provider<TaskStackBuilder> taskStackBuilderProvider;

  public MobileApiFragment_MembersInjector(Provider<EventBus> eventBusProvider,
      Provider<KermitAnalyticsReporter> analyticsReporterProvider, Provider<ConfigManager> configManagerProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    this.eventBusProvider = eventBusProvider;
    this.analyticsReporterProvider = analyticsReporterProvider;
    this.configManagerProvider = configManagerProvider;
    this.taskStackBuilderProvider = taskStackBuilderProvider;
  }

  /**
   * Static factory that returns the same injector the constructor builds.
   */
  public static MembersInjector<MobileApiFragment> create(
      Provider<EventBus> eventBusProvider, Provider<KermitAnalyticsReporter> analyticsReporterProvider,
      Provider<ConfigManager> configManagerProvider,
      Provider<TaskStackBuilder> taskStackBuilderProvider) {
    return new MobileApiFragment_MembersInjector(
        eventBusProvider, analyticsReporterProvider, configManagerProvider, taskStackBuilderProvider);
  }

  @Override
  public void injectMembers(MobileApiFragment instance) {
    // The event bus field belongs to EventBusHolder and is set through EventBusHolderInjector.
    EventBusHolderInjector.injectEventBus(instance, eventBusProvider.get());
    injectAnalyticsReporter(instance, analyticsReporterProvider.get());
    injectConfigManager(instance, configManagerProvider.get());
    injectTaskStackBuilder(instance, taskStackBuilderProvider);
  }

  /**
   * These static setters write the fragment's fields directly, so those fields cannot be private.
   */
  public static void injectAnalyticsReporter(
      MobileApiFragment instance, KermitAnalyticsReporter analyticsReporter) {
    instance.analyticsReporter = analyticsReporter;
  }

  public static void injectConfigManager(MobileApiFragment instance, ConfigManager configManager) {
    instance.configManager = configManager;
  }

  public static void injectTaskStackBuilder(
      MobileApiFragment instance, Provider<TaskStackBuilder> taskStackBuilder) {
    instance.taskStackBuilder = taskStackBuilder;
  }
}
