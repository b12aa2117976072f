/*
 * Dagger-style members injector that fills the package-visible config and plugin fields of
 * KermitWebView2. injectMembers asks each provider once per call, config first and then plugin.
 * The static setters write a single field directly.
 */
package com.pelnenix.sdk.kermit;

import com.pelnenix.sdk.kermit.cordova.URLLoaderPlugin;

import app.analytics.ConfigManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class KermitWebView_MembersInjector implements MembersInjector<KermitWebView2> {
  private final Provider<ConfigManager> configProvider;

  private final Provider<URLLoaderPlugin> pluginProvider;

  public KermitWebView_MembersInjector(Provider<ConfigManager> configProvider,
      Provider<URLLoaderPlugin> pluginProvider) {
    this.configProvider = configProvider;
    this.pluginProvider = pluginProvider;
  }

  @Override
  public void injectMembers(KermitWebView2 instance) {
    // Both fields must be set before the view's constructor goes on, because it reads plugin right
    // after injection.
    injectConfig(instance, configProvider.get());
    injectPlugin(instance, pluginProvider.get());
  }

  public static MembersInjector<KermitWebView2> create(Provider<ConfigManager> configProvider,
      Provider<URLLoaderPlugin> pluginProvider) {
    return new KermitWebView_MembersInjector(configProvider, pluginProvider);
  }

  public static void injectConfig(KermitWebView2 instance, ConfigManager config) {
    instance.config = config;
  }

  public static void injectPlugin(KermitWebView2 instance, URLLoaderPlugin plugin) {
    instance.plugin = plugin;
  }
}
