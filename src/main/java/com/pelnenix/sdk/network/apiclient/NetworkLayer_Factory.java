/*
 * Builds NetworkLayer instances from four providers for dependency injection. create stores the
 * providers. get resolves all four on each call and constructs a new NetworkLayer through
 * provideInstance, so single-instance scoping must come from the component holding this factory.
 * newNetworkLayer builds one from values that are already resolved.
 */
package com.pelnenix.sdk.network.apiclient;

import android.content.Context;

import app.analytics.ConfigSettings;

import com.android.volley.Network;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NetworkLayer_Factory implements Factory<NetworkLayer> {
  private final Provider<Context> contextProvider;
  private final Provider<MainThreadExecutor> executorProvider;
  private final Provider<Network> networkProvider;
  private final Provider<ConfigSettings> appBuildConfigProvider;

  public NetworkLayer_Factory(
      Provider<Context> contextProvider,
      Provider<MainThreadExecutor> executorProvider,
      Provider<Network> networkProvider,
      Provider<ConfigSettings> appBuildConfigProvider) {  
    this.contextProvider = contextProvider;
    this.executorProvider = executorProvider;
    this.networkProvider = networkProvider;
    this.appBuildConfigProvider = appBuildConfigProvider;
  }

  public static NetworkLayer_Factory create(
      Provider<Context> contextProvider,
      Provider<MainThreadExecutor> executorProvider,
      Provider<Network> networkProvider,
      Provider<ConfigSettings> appBuildConfigProvider) {  
    return new NetworkLayer_Factory(contextProvider, executorProvider, networkProvider, appBuildConfigProvider);
  }

  public static NetworkLayer newNetworkLayer(
      Context context,
      MainThreadExecutor executor,
      Network volleyNetwork,
      ConfigSettings appBuildConfigProvider) {
    return new NetworkLayer(context, executor, volleyNetwork, appBuildConfigProvider);
  }

  public static NetworkLayer provideInstance(
      Provider<Context> contextProvider,
      Provider<MainThreadExecutor> executorProvider,
      Provider<Network> networkProvider,
      Provider<ConfigSettings> appBuildConfigProvider) {
    // Each provider is resolved here, in argument order, at the moment an instance is requested.
    return new NetworkLayer(contextProvider.get(), executorProvider.get(), networkProvider.get(), appBuildConfigProvider.get());
  }

  @Override
  public NetworkLayer get() {  
    // No caching happens here: every call returns a freshly constructed NetworkLayer, which
    // builds, and may start, its own queue.
    return provideInstance(contextProvider, executorProvider, networkProvider, appBuildConfigProvider);
  }
}
