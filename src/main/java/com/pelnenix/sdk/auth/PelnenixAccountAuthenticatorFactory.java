/*
 * Wires a PelnenixAccountAuthenticator for dependency injection from a context, the token manager,
 * a session store and an account store. get() passes its providers to provideInstance, which
 * resolves them and calls the constructor. create and newPelnenixAccountAuthenticator build the
 * factory or the authenticator directly.
 */
package com.pelnenix.sdk.auth;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds PelnenixAccountAuthenticator from four providers, resolved anew on each get().
 */
public final class PelnenixAccountAuthenticatorFactory implements Factory<PelnenixAccountAuthenticator> {
  private final Provider<Context> contextProvider;
  private final Provider<AuthTokenManager> tokenManagerProvider;
  private final Provider<SessionStore> sessionStoreProvider;
  private final Provider<AccountStore> accountStoreProvider;

  public PelnenixAccountAuthenticatorFactory(Provider<Context> contextProvider,
      Provider<AuthTokenManager> tokenManagerProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<AccountStore> accountStoreProvider) {  
    this.contextProvider = contextProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.sessionStoreProvider = sessionStoreProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override public PelnenixAccountAuthenticator get() {  
    return provideInstance(contextProvider, tokenManagerProvider, sessionStoreProvider, accountStoreProvider);
  }
  
  public static PelnenixAccountAuthenticator provideInstance(Provider<Context> contextProvider,
      Provider<AuthTokenManager> tokenManagerProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<AccountStore> accountStoreProvider) {  
    // Providers are resolved left to right, so the token manager is obtained before either store.
    return new PelnenixAccountAuthenticator(contextProvider.get(), tokenManagerProvider.get(), sessionStoreProvider.get(), accountStoreProvider.get());
  }
  
  public static PelnenixAccountAuthenticatorFactory create(Provider<Context> contextProvider,
      Provider<AuthTokenManager> tokenManagerProvider,
      Provider<SessionStore> sessionStoreProvider,
      Provider<AccountStore> accountStoreProvider) {  
    return new PelnenixAccountAuthenticatorFactory(contextProvider, tokenManagerProvider, sessionStoreProvider, accountStoreProvider);
  }
  
  /**
   * Takes the token manager as Object and casts it, so any argument that is not an
   * AuthTokenManager fails with ClassCastException at call time; a null passes the cast.
   */
  public static PelnenixAccountAuthenticator newPelnenixAccountAuthenticator(Context context,
      Object tokenManager,
      SessionStore sessionStore,
      AccountStore accountStore) {  
    return new PelnenixAccountAuthenticator(context, (AuthTokenManager) tokenManager, sessionStore, accountStore);
  }
}
