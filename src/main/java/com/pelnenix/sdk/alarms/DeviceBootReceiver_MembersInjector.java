/*
 * Dagger member injector for DeviceBootReceiver: each injectMembers call takes an AlarmScheduler
 * from the provider and assigns it to the instance's scheduler field through the static
 * injectScheduler.
 */
package com.pelnenix.sdk.alarms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DeviceBootReceiver_MembersInjector implements MembersInjector<DeviceBootReceiver> {
  private final Provider<AlarmScheduler> schedulerProvider;

  public DeviceBootReceiver_MembersInjector(Provider<AlarmScheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<DeviceBootReceiver> create(Provider<AlarmScheduler> schedulerProvider) {
    return new DeviceBootReceiver_MembersInjector(schedulerProvider);
  }

  @Override
  public void injectMembers(DeviceBootReceiver instance) {
    injectScheduler(instance, schedulerProvider.get());
  }

  /**
   * Writes the field directly, so the field must stay non-private and in this package.
   */
  public static void injectScheduler(DeviceBootReceiver instance, AlarmScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
