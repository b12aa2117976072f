/*
 * A Dagger factory for DispatchWorkScheduler, which takes no dependencies; create() always returns
 * the one shared factory.
 */
package com.pelnenix.rio;

import dagger.internal.Factory;

public final class DispatchWorkSchedulerFactory implements Factory<DispatchWorkScheduler> {
  /**
   * The factory holds no state, so one shared instance serves everyone, but each get() still
   * returns a new DispatchWorkScheduler.
   */
  private static final DispatchWorkSchedulerFactory INSTANCE = new DispatchWorkSchedulerFactory();

  public static DispatchWorkSchedulerFactory create() {
    return INSTANCE;
  }

  /**
   * newMetrics and provideMetrics both call the no-argument constructor, so either one gives a
   * new, equivalent scheduler.
   */
  public static DispatchWorkScheduler newMetrics() {
    return new DispatchWorkScheduler();
  }

  public static DispatchWorkScheduler provideMetrics() {
    return new DispatchWorkScheduler();
  }

  @Override
  public DispatchWorkScheduler get() {
    return provideMetrics();
  }
}
