/*
 * Dagger factory for DefaultNotifier with one shared factory instance. get, createNotifier and
 * newNotifier each construct a new notifier.
 */
package com.pelnenix.sdk.pushnotifications.notifications.notifier;

import dagger.internal.Factory;

public final class NotifierFactory implements Factory<DefaultNotifier> {
  private static final NotifierFactory INSTANCE = new NotifierFactory();

  public static NotifierFactory getInstance() {
    return INSTANCE;
  }

  public static DefaultNotifier createNotifier() {
    return new DefaultNotifier();
  }

  @Override
  public DefaultNotifier get() {
    return newNotifier();
  }

  public static DefaultNotifier newNotifier() {
    return new DefaultNotifier();
  }

}
