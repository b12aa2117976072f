package com.pelnenix.rio;

import dagger.internal.Factory;

public final class MetricsFactory implements Factory<DispatchWorkScheduler> {
  /**
   * The factory holds no state, so one shared instance serves everyone, but each get() still
   * returns a new DispatchWorkScheduler.
   */
  private static final MetricsFactory INSTANCE = new MetricsFactory();

  public static MetricsFactory create() {
    return INSTANCE;
  }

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
