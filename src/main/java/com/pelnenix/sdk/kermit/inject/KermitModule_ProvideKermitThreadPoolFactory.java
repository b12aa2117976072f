/*
 * Supplies the kermit thread pool as a Factory. Because the module creates a new cached pool per
 * call, every get() here yields a different ExecutorService, and only the injector's DoubleCheck
 * wrapper keeps one pool.
 */
package com.pelnenix.sdk.kermit.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

public final class KermitModule_ProvideKermitThreadPoolFactory implements Factory<ExecutorService> {
  private final KermitModule module;

  public KermitModule_ProvideKermitThreadPoolFactory(KermitModule module) {
    this.module = module;
  }

  /**
   * Two calls return two separate pools, so consumers must go through a caching provider to share
   * threads.
   */
  @Override public ExecutorService get() {
    return provideInstance(module);
  }

  public static ExecutorService provideInstance(KermitModule module) {
    return proxyProvideKermitThreadPool(module);
  }

  public static KermitModule_ProvideKermitThreadPoolFactory create(KermitModule module) {
    return new KermitModule_ProvideKermitThreadPoolFactory(module);
  }

  public static ExecutorService proxyProvideKermitThreadPool(KermitModule instance) {
    // Executors.newCachedThreadPool never returns null, so this check passes unless
    // provideKermitThreadPool is overridden.
    return Preconditions.checkNotNull(instance.provideKermitThreadPool(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
