/*
 * Dagger factory for SbsRepository: get() asks its three providers for a Context, a BFFAdapter and
 * an AccessManager, then hands them to ProvidersModule.provideSbsRepository and rejects a null
 * result.
 */
package app.math.di;

import android.content.Context;

import app.access.AccessManager;

import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.sdk.network.bff.BFFAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SbsRepository_Factory
    implements Factory<SbsRepository> {
  private final ProvidersModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BFFAdapter> bffAdapterProvider;

  /**
   * Supplies the AccessManager that the module method receives as its subscriptionManager
   * argument.
   */
  private final Provider<AccessManager> userSessionProvider;

  public SbsRepository_Factory(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<AccessManager> userSessionProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.bffAdapterProvider = bffAdapterProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public SbsRepository get() {
    return provideInstance(module, contextProvider, bffAdapterProvider, userSessionProvider);
  }

  /**
   * Builds a new factory on each call; unlike UserTypeParams_Factory there is no shared instance,
   * since this one holds a module and providers.
   */
  public static SbsRepository_Factory create(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<AccessManager> userSessionProvider) {
    return new SbsRepository_Factory(module, contextProvider, bffAdapterProvider, userSessionProvider);
  }

  public static SbsRepository provideInstance(
      ProvidersModule module,
      Provider<Context> contextProvider,
      Provider<BFFAdapter> bffAdapterProvider,
      Provider<AccessManager> userSessionProvider) {
    // Providers are queried once each per call, in argument order: context, then adapter, then
    // access manager.
    return proxyProvideSbsRepository(
        module, contextProvider.get(), bffAdapterProvider.get(), userSessionProvider.get());
  }

  public static SbsRepository proxyProvideSbsRepository(
      ProvidersModule module, Context context, BFFAdapter bffAdapter, AccessManager userSession) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // method returns null.
    return Preconditions.checkNotNull(
        module.provideSbsRepository(context, bffAdapter, userSession),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
