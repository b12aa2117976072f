/*
 * Dagger-style members injector for LightKermitWebView's config, thread pool and URL loader plugin
 * fields. injectMembers asks each provider once per call, in the order config, executor, plugin.
 * The static setters write single fields directly. The thread pool field carries the
 * kermit.thread_pool qualifier, which this class does not check; it stores whatever its executor
 * provider returns.
 */
package com.pelnenix.sdk.kermit;

import com.pelnenix.sdk.kermit.cordova.URLLoaderPlugin;

import app.analytics.ConfigManager;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class LightKermitWebView_MembersInjector implements MembersInjector<LightKermitWebView> {
  private final Provider<ConfigManager> configProvider;

  private final Provider<ExecutorService> executorProvider;

  private final Provider<URLLoaderPlugin> pluginProvider;

  public LightKermitWebView_MembersInjector(Provider<ConfigManager> configProvider,
      Provider<ExecutorService> executorProvider, Provider<URLLoaderPlugin> pluginProvider) {
    this.configProvider = configProvider;
    this.executorProvider = executorProvider;
    this.pluginProvider = pluginProvider;
  }

  @Override
  public void injectMembers(LightKermitWebView instance) {
    // All three fields must be set before the view's constructor goes on, because it uses plugin
    // and threadPool right after injection.
    injectConfig(instance, configProvider.get());
    injectExecutor(instance, executorProvider.get());
    injectPlugin(instance, pluginProvider.get());
  }

  public static MembersInjector<LightKermitWebView> create(Provider<ConfigManager> configProvider,
      Provider<ExecutorService> executorProvider, Provider<URLLoaderPlugin> pluginProvider) {
    return new LightKermitWebView_MembersInjector(configProvider, executorProvider, pluginProvider);
  }

  public static void injectConfig(LightKermitWebView instance, ConfigManager config) {
    instance.config = config;
  }

  public static void injectExecutor(LightKermitWebView instance,
      ExecutorService threadPool) {
    instance.threadPool = threadPool;
  }

  public static void injectPlugin(LightKermitWebView instance, URLLoaderPlugin plugin) {
    instance.plugin = plugin;
  }
}
