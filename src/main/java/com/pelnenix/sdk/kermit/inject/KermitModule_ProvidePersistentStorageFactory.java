/*
 * Supplies a PreferenceStore by calling KermitModule.providePersistentStorage with a Context and a
 * Foundation taken from their providers. get() and the static provideInstance follow the same
 * path: read both providers, pass the values to the module through proxyProvidePersistentStorage,
 * and reject a null result.
 */
package com.pelnenix.sdk.kermit.inject;

import android.content.Context;

import app.prefs.PreferenceStore;

import com.pelnenix.config.Foundation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KermitModule_ProvidePersistentStorageFactory implements Factory<PreferenceStore> {
  private final KermitModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Foundation> foundationProvider;

  public KermitModule_ProvidePersistentStorageFactory(KermitModule module,
      Provider<Context> contextProvider, Provider<Foundation> foundationProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.foundationProvider = foundationProvider;
  }

  @Override
  public PreferenceStore get() {
    return provideInstance(module, contextProvider, foundationProvider);
  }

  public static PreferenceStore provideInstance(KermitModule module,
      Provider<Context> contextProvider, Provider<Foundation> foundationProvider) {
    // Both providers are read again on every call. Whether the Context and Foundation are shared
    // or new therefore depends on those providers, not on this factory.
    return proxyProvidePersistentStorage(module, contextProvider.get(), foundationProvider.get());
  }

  public static KermitModule_ProvidePersistentStorageFactory create(KermitModule module,
      Provider<Context> contextProvider, Provider<Foundation> foundationProvider) {
    return new KermitModule_ProvidePersistentStorageFactory(module, contextProvider, foundationProvider);
  }

  public static PreferenceStore proxyProvidePersistentStorage(KermitModule instance,
      Context context, Foundation foundation) {
    // Preconditions.checkNotNull throws a NullPointerException carrying this message when the
    // module returns null, so callers never receive a null store.
    return Preconditions.checkNotNull(instance.providePersistentStorage(context, foundation), "Cannot return null from a non-@Nullable @Provides method");
  }
}
