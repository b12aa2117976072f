/*
 * Resolves the TosResolver binding by forwarding get() through provideInstance and
 * proxyProvideTermsOfService to AppModule2.getTosManager(), which returns the tosManager field.
 */
package com.pelnenix.math.app;

import com.pelnenix.sdk.tos.TosResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TermsOfServiceFactory implements Factory<TosResolver> {
  private final AppModule2 module;

  public TermsOfServiceFactory(AppModule2 module) {
    this.module = module;
  }

  public static TermsOfServiceFactory create(AppModule2 module) {
    return new TermsOfServiceFactory(module);
  }

  /**
   * Proxies {@link AppModule2#getTosManager()}
   */
  public static TosResolver provideInstance(AppModule2 module) {
    return proxyProvideTermsOfService(module);
  }

  /**
   * Proxies {@link AppModule2#getTosManager()}
   */
  public static TosResolver proxyProvideTermsOfService(AppModule2 instance) {
    // A null from the module is turned into a NullPointerException with this message rather than
    // handed to the requester.
    return Preconditions.checkNotNull(instance.getTosManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TosResolver get() {
    return provideInstance(module);
  }
}
