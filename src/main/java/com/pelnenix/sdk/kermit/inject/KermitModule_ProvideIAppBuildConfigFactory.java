/*
 * Wraps the stored ConfigSettings as a Factory. The injector caches it, hands it to
 * ConfigManagerFactory, and sets it on PayPalNativeActivity as the app build config.
 */
package com.pelnenix.sdk.kermit.inject;

import app.analytics.ConfigSettings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class KermitModule_ProvideIAppBuildConfigFactory implements Factory<ConfigSettings> {
  private final KermitModule module;

  public KermitModule_ProvideIAppBuildConfigFactory(KermitModule module) {
    this.module = module;
  }

  /**
   * Each call runs provideInstance and the static proxy, reaching the module anew.
   */
  @Override public ConfigSettings get() {
    return provideInstance(module);
  }

  public static ConfigSettings provideInstance(KermitModule module) {
    return proxyProvideIAppBuildConfig(module);
  }

  public static KermitModule_ProvideIAppBuildConfigFactory create(KermitModule module) {
    return new KermitModule_ProvideIAppBuildConfigFactory(module);
  }

  public static ConfigSettings proxyProvideIAppBuildConfig(KermitModule instance) {
    // A null ConfigSettings is rejected with a NullPointerException carrying the message.
    return Preconditions.checkNotNull(instance.provideIAppBuildConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
