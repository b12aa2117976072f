/*
 * Exposes the event bus passed to KermitModule as a Factory. The injector caches it, so every
 * target it injects shares one bus.
 */
package com.pelnenix.sdk.kermit.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.greenrobot.eventbus.EventBus;

public final class KermitModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final KermitModule module;

  public KermitModule_ProvideEventBusFactory(KermitModule module) {
    this.module = module;
  }

  /**
   * Delegates through provideInstance to the static proxy with no caching of its own.
   */
  @Override public EventBus get() {
    return provideInstance(module);
  }

  public static EventBus provideInstance(KermitModule module) {
    return proxyProvideEventBus(module);
  }

  public static KermitModule_ProvideEventBusFactory create(KermitModule module) {
    return new KermitModule_ProvideEventBusFactory(module);
  }

  public static EventBus proxyProvideEventBus(KermitModule instance) {
    // A null bus from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
