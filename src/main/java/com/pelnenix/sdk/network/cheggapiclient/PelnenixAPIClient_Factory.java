/*
 * Builds PelnenixAPIClient instances for Dagger from six providers. create and the constructor
 * only store the providers. get() calls provideInstance, which resolves each provider and passes
 * the results to the client constructor. newPelnenixAPIClient takes dependencies that are already
 * resolved, so it uses no providers.
 */
package com.pelnenix.sdk.network.cheggapiclient;

import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.sdk.auth.Identifiable;
import com.pelnenix.sdk.network.apiclient.MainThreadExecutor;
import com.pelnenix.sdk.network.apiclient.NetworkLayer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory for PelnenixAPIClient. get() does not cache, so each call builds a new client whose
 * constructor resets the static User-Agent fields; singleton scoping comes from the component that
 * wraps this factory.
 */
public final class PelnenixAPIClient_Factory implements Factory<PelnenixAPIClient> {
  /**
   * Providers are kept unresolved, so dependencies are fetched only when a client is built, each
   * time one is built.
   */
  private final Provider<NetworkLayer> networkLayerProvider;

  private final Provider<RequestResolverManager> requestResolverManagerProvider;

  private final Provider<MainThreadExecutor> executorProvider;

  private final Provider<ConfigManager> configProvider;

  private final Provider<ConfigSettings> appBuildConfigProvider;

  /**
   * Supplies the Identifiable that the client reads for the access_token header.
   */
  private final Provider<Identifiable> accessTokenProvider;

  public PelnenixAPIClient_Factory(Provider<NetworkLayer> networkLayerProvider,
      Provider<RequestResolverManager> requestResolverManagerProvider,
      Provider<MainThreadExecutor> executorProvider, Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<Identifiable> accessTokenProvider) {
    this.networkLayerProvider = networkLayerProvider;
    this.requestResolverManagerProvider = requestResolverManagerProvider;
    this.executorProvider = executorProvider;
    this.configProvider = configProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
    this.accessTokenProvider = accessTokenProvider;
  }

  /**
   * Equivalent to the constructor; it stores the providers and builds no client.
   */
  public static PelnenixAPIClient_Factory create(Provider<NetworkLayer> networkLayerProvider,
      Provider<RequestResolverManager> requestResolverManagerProvider,
      Provider<MainThreadExecutor> executorProvider, Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<Identifiable> accessTokenProvider) {
    return new PelnenixAPIClient_Factory(networkLayerProvider, requestResolverManagerProvider, executorProvider, configProvider, appBuildConfigProvider, accessTokenProvider);
  }

  /**
   * Skips the providers but still runs the client constructor, so this path also resets the static
   * User-Agent fields.
   */
  public static PelnenixAPIClient newPelnenixAPIClient(NetworkLayer networkLayer,
      RequestResolverManager requestResolverManager, MainThreadExecutor executor,
      ConfigManager config, ConfigSettings appBuildConfig, Identifiable accessTokenProvider) {
    return new PelnenixAPIClient(networkLayer, requestResolverManager, executor, config, appBuildConfig, accessTokenProvider);
  }

  public static PelnenixAPIClient provideInstance(Provider<NetworkLayer> networkLayerProvider,
      Provider<RequestResolverManager> requestResolverManagerProvider,
      Provider<MainThreadExecutor> executorProvider, Provider<ConfigManager> configProvider,
      Provider<ConfigSettings> appBuildConfigProvider,
      Provider<Identifiable> accessTokenProvider) {
    // The argument order must match the PelnenixAPIClient constructor; each provider is queried once
    // per instance built.
    return new PelnenixAPIClient(networkLayerProvider.get(), requestResolverManagerProvider.get(), executorProvider.get(), configProvider.get(), appBuildConfigProvider.get(), accessTokenProvider.get());
  }

  @Override
  public PelnenixAPIClient get() {
    return provideInstance(networkLayerProvider, requestResolverManagerProvider, executorProvider, configProvider, appBuildConfigProvider, accessTokenProvider);
  }
}
