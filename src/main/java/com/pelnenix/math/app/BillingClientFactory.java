/*
 * Provides the AccessManager stored in AppModule2's billingClient field, reaching it through
 * get(), provideInstance and proxyProvideBillingClient in turn, with no caching.
 */
package com.pelnenix.math.app;

import app.access.AccessManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BillingClientFactory implements Factory<AccessManager> {
  private final AppModule2 module;

  public BillingClientFactory(AppModule2 module) {
    this.module = module;
  }

  public static BillingClientFactory create(AppModule2 module) {
    return new BillingClientFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getBillingClient()}
   */
  public static AccessManager provideInstance(AppModule2 module) {
    return proxyProvideBillingClient(module);
  }

  /**
   * Proxies {@link AppModule2#getBillingClient()}
   */
  public static AccessManager proxyProvideBillingClient(AppModule2 instance) {
    // A null from getBillingClient() becomes a NullPointerException with this message, so
    // consumers never receive a null AccessManager through this path.
    return Preconditions.checkNotNull(instance.getBillingClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccessManager get() {
    return provideInstance(module);
  }
}
