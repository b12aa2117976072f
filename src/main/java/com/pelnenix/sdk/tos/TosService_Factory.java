/*
 * Dagger factory for TosService. get() and provideInstance take one value from each of the two
 * providers and call the constructor with them, so each call builds a new TosService unless the
 * component scopes it. create wraps the providers, and newInstance takes ready objects when no
 * providers are involved. The executorProvider supplies the MainThreadExecutor that TosService
 * uses to post callbacks back to the UI thread.
 */
package com.pelnenix.sdk.tos;

import com.pelnenix.sdk.network.apiclient.MainThreadExecutor;
import com.pelnenix.sdk.network.cheggapiclient.PelnenixAPIClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TosService_Factory implements Factory<TosService> {

  private final Provider<PelnenixAPIClient> apiClientProvider;
  private final Provider<MainThreadExecutor> executorProvider;

  public TosService_Factory(Provider<PelnenixAPIClient> apiClientProvider, Provider<MainThreadExecutor> executorProvider) {
    this.apiClientProvider = apiClientProvider;
    this.executorProvider = executorProvider;
  }

  public static TosService_Factory create(Provider<PelnenixAPIClient> apiClientProvider, Provider<MainThreadExecutor> executorProvider) {
    return new TosService_Factory(apiClientProvider, executorProvider);
  }

  public static TosService provideInstance(Provider<PelnenixAPIClient> apiClientProvider, Provider<MainThreadExecutor> executorProvider) {
    // The API client is taken from its provider before the executor, following the constructor's
    // parameter order.
    return new TosService(apiClientProvider.get(), executorProvider.get());
  }

  public static TosService newInstance(PelnenixAPIClient apiClient, MainThreadExecutor executor) {
    return new TosService(apiClient, executor);
  }

  @Override
  public TosService get() {
    return provideInstance(apiClientProvider, executorProvider);
  }

}
