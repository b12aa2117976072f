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
  /**
   * Despite its name, this supplies the SessionStore passed as the third constructor argument.
   */
  private final Provider<SessionStore> authTypeProvider;
  private final Provider<AccountStore> accountStoreProvider;

  public PelnenixAccountAuthenticatorFactory(Provider<Context> contextProvider,
      Provider<AuthTokenManager> tokenManagerProvider,
      Provider<SessionStore> authTypeProvider,
      Provider<AccountStore> accountStoreProvider) {  
    this.contextProvider = contextProvider;
    this.tokenManagerProvider = tokenManagerProvider;
    this.authTypeProvider = authTypeProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override public PelnenixAccountAuthenticator get() {  
    return provideInstance(contextProvider, tokenManagerProvider, authTypeProvider, accountStoreProvider);
  }
  
  public static PelnenixAccountAuthenticator provideInstance(Provider<Context> contextProvider,
      Provider<AuthTokenManager> tokenManagerProvider,
      Provider<SessionStore> authTypeProvider,
      Provider<AccountStore> accountStoreProvider) {  
    return new PelnenixAccountAuthenticator(contextProvider.get(), tokenManagerProvider.get(), authTypeProvider.get(), accountStoreProvider.get());
  }
  
  public static PelnenixAccountAuthenticatorFactory create(Provider<Context> contextProvider,
      Provider<AuthTokenManager> tokenManagerProvider,
      Provider<SessionStore> authTypeProvider,
      Provider<AccountStore> accountStoreProvider) {  
    return new PelnenixAccountAuthenticatorFactory(contextProvider, tokenManagerProvider, authTypeProvider, accountStoreProvider);
  }
  
  /**
   * AuthTokenManager is package-private, so the parameter is typed Object. Passing anything else
   * throws ClassCastException.
   */
  public static PelnenixAccountAuthenticator newPelnenixAccountAuthenticator(Context context,
      Object tokenManager,
      SessionStore authTypeManager,
      AccountStore accountStore) {  
    return new PelnenixAccountAuthenticator(context, (AuthTokenManager) tokenManager, authTypeManager, accountStore);
  }
}
