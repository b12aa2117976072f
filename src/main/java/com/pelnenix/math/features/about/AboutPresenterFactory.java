/*
 * Dagger factory for AboutPresenter that builds a new presenter from the current values of the
 * config and navigator providers each time get() is called.
 */
package com.pelnenix.math.features.about;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.home.HomeIntentFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AboutPresenterFactory implements Factory<AboutPresenter> {
  private final Provider<ConfigData> configProvider;

  private final Provider<HomeIntentFactory> homeNavigatorProvider;

  public AboutPresenterFactory(Provider<ConfigData> configProvider,
      Provider<HomeIntentFactory> homeNavigatorProvider) {
    this.configProvider = configProvider;
    this.homeNavigatorProvider = homeNavigatorProvider;
  }

  public static AboutPresenterFactory create(Provider<ConfigData> configProvider,
      Provider<HomeIntentFactory> homeNavigatorProvider) {
    return new AboutPresenterFactory(configProvider, homeNavigatorProvider);
  }

  /**
   * Calls get() on both providers at the moment of creation, so the presenter gets whatever
   * instances those bindings hand out then.
   */
  public static AboutPresenter provideInstance(Provider<ConfigData> configProvider,
      Provider<HomeIntentFactory> homeNavigatorProvider) {
    return new AboutPresenter(configProvider.get(), homeNavigatorProvider.get());
  }

  /**
   * Builds from ready-made dependencies, without going through any provider.
   */
  public static AboutPresenter newInstance(ConfigData config, HomeIntentFactory homeNavigator) {
    return new AboutPresenter(config, homeNavigator);
  }

  @Override
  public AboutPresenter get() {
    return provideInstance(configProvider, homeNavigatorProvider);
  }
}
