/*
 * Supplies the TaskStackBuilder that AppModule2 publishes under the main_activity_task_builder
 * name. get() runs provideInstance and proxyProvideTaskStackBuilder, which call the module's
 * public, unscoped getter.
 */
package com.pelnenix.math.app;

import androidx.core.app.TaskStackBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskStackBuilderFactory implements Factory<TaskStackBuilder> {
  private final AppModule2 module;

  public TaskStackBuilderFactory(AppModule2 module) {
    this.module = module;
  }

  public static TaskStackBuilderFactory create(AppModule2 module) {
    return new TaskStackBuilderFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getTaskStackBuilder()}
   */
  public static TaskStackBuilder provideInstance(AppModule2 module) {
    return proxyProvideTaskStackBuilder(module);
  }

  /**
   * Proxies {@link AppModule2#getTaskStackBuilder()}
   */
  public static TaskStackBuilder proxyProvideTaskStackBuilder(AppModule2 instance) {
    // The getter always returns the one stored builder, so every request shares it; a null builder
    // throws NullPointerException here.
    return Preconditions.checkNotNull(instance.getTaskStackBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TaskStackBuilder get() {
    return provideInstance(module);
  }
}
