/*
 * Supplies EventLog for dependency injection: one shared factory instance whose get() returns a
 * new EventLog on every call.
 */
package com.pelnenix.sdk.analytics;

import dagger.internal.Factory;

public final class EventLogFactory implements Factory<EventLog> {
  private static final EventLogFactory INSTANCE = new EventLogFactory();

  public static EventLogFactory getInstance() {
    return INSTANCE;
  }

  public static EventLog provideEventLog() {
    return new EventLog();
  }

  public static EventLog createEventLog() {
    return new EventLog();
  }

  @Override
  public EventLog get() {
    return createEventLog();
  }
}
