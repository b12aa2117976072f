/*
 * Supplies the TaskStackBuilder held by a TaskStackBuilderModule. get() goes through
 * provideInstance to the module's provider method and throws if that returns null. Because the
 * module returns its stored builder, every get() hands back the same object.
 */
package com.pelnenix.sdk.auth;

import androidx.core.app.TaskStackBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TaskStackBuilderFactory implements Factory<TaskStackBuilder> {
  private final TaskStackBuilderModule module;

  public TaskStackBuilderFactory(TaskStackBuilderModule module) {
    this.module = module;
  }

  @Override
  public TaskStackBuilder get() {
    return provideInstance(module);
  }

  public static TaskStackBuilderFactory create(TaskStackBuilderModule module) {
    return new TaskStackBuilderFactory(module);
  }

  public static TaskStackBuilder provideInstance(TaskStackBuilderModule module) {
    return proxyProvideMainActivityTaskBuilder(module);
  }

  public static TaskStackBuilder proxyProvideMainActivityTaskBuilder(
      TaskStackBuilderModule instance) {
    // A module constructed with a null builder makes this throw a NullPointerException with the
    // message shown.
    return Preconditions.checkNotNull(instance.provideMainActivityTaskBuilder(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
