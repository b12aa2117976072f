/*
 * Dagger factory that supplies the EventBus from AppModule.provideEventBus(), calling it again on
 * every get().
 */
package com.pelnenix.math.app;

import org.greenrobot.eventbus.EventBus;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideEventBusFactory implements Factory<EventBus> {
  private final AppModule module;

  public ProvideEventBusFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provide(module);
  }

  public static ProvideEventBusFactory create(AppModule module) {
    return new ProvideEventBusFactory(module);
  }

  public static EventBus provide(AppModule module) {
    return provideNonNull(module);
  }

  /**
   * A null from the module throws NullPointerException with the quoted message rather than
   * reaching the injection site.
   */
  public static EventBus provideNonNull(AppModule module) {
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
