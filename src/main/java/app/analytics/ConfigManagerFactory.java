/*
 * Builds ConfigManager instances for the injection graph. get and newInstance resolve both
 * providers at each call, createInstance takes values already resolved, and create only wraps the
 * providers. Nothing here caches, so each call to get produces a separate manager with its own
 * session id.
 */
package app.analytics;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ConfigManagerFactory implements Factory<ConfigManager> {
  private final Provider<Context> contextProvider;

  private final Provider<ConfigSettings> settingsProvider;

  public ConfigManagerFactory(Provider<Context> contextProvider,
      Provider<ConfigSettings> settingsProvider) {
    this.contextProvider = contextProvider;
    this.settingsProvider = settingsProvider;
  }

  public static ConfigManagerFactory create(Provider<Context> contextProvider,
      Provider<ConfigSettings> settingsProvider) {
    return new ConfigManagerFactory(contextProvider, settingsProvider);
  }

  public static  ConfigManager newInstance(Provider<Context> contextProvider,
                                           Provider<ConfigSettings> settingsProvider){
    // Resolves the providers immediately, context first, and keeps no reference to them.
    return new ConfigManager(contextProvider.get(), settingsProvider.get());
  }

  /**
   * Takes already-resolved dependencies.
   */
  public static ConfigManager createInstance(Context context,
                                           ConfigSettings settings){
    return new ConfigManager(context, settings);
  }

  @Override
  public ConfigManager get() {
    return new ConfigManager(
        contextProvider.get(), settingsProvider.get()
    );
  }
}
