/*
 * Dagger member injector for AlarmReceiver: injectMembers pulls an AlarmScheduler from the
 * provider on every call and assigns it straight to the package-private scheduler field, so a
 * receiver the system constructed can still be injected from onReceive.
 */
package com.pelnenix.sdk.alarms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmReceiver_MembersInjector implements MembersInjector<AlarmReceiver> {
  private final Provider<AlarmScheduler> schedulerProvider;

  public AlarmReceiver_MembersInjector(Provider<AlarmScheduler> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<AlarmReceiver> create(Provider<AlarmScheduler> schedulerProvider) {
    return new AlarmReceiver_MembersInjector(schedulerProvider);
  }

  @Override
  public void injectMembers(AlarmReceiver instance) {
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectScheduler(AlarmReceiver instance, AlarmScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
