/*
 * Supplies a TaskStackBuilder by calling KermitModule.provideTaskStackBuilderProvider through a
 * static proxy; get(), provideInstance and the proxy form one chain that keeps no state beyond the
 * module.
 */
package com.pelnenix.sdk.kermit.inject;

import androidx.core.app.TaskStackBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideTaskStackBuilderProviderFactory implements Factory<TaskStackBuilder> {
  private final KermitModule module;

  public KermitModule_ProvideTaskStackBuilderProviderFactory(KermitModule module) {
    this.module = module;
  }

  @Override
  public TaskStackBuilder get() {
    return provideInstance(module);
  }

  public static TaskStackBuilder provideInstance(KermitModule module) {
    return proxyProvideTaskStackBuilderProvider(module);
  }

  public static KermitModule_ProvideTaskStackBuilderProviderFactory create(KermitModule module) {
    return new KermitModule_ProvideTaskStackBuilderProviderFactory(module);
  }

  public static TaskStackBuilder proxyProvideTaskStackBuilderProvider(KermitModule instance) {
    // A null from the module method ends in a NullPointerException with this message, so a null
    // TaskStackBuilder never reaches callers.
    return Preconditions.checkNotNull(instance.provideTaskStackBuilderProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
