/*
 * Dagger members injector that fills the package-private facebookAuthManager field of
 * PelnenixCordovaSharePlugin. create and the constructor capture a provider. injectMembers calls
 * the provider's get once per injected instance and passes the result to the static
 * injectFacebookAuthManager, which only assigns the field and can also be called directly with a
 * ready instance.
 */
package com.pelnenix.sdk.kermit.cordova;

import com.pelnenix.sdk.auth.FacebookAuthManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PelnenixCordovaSharePluginMembersInjector implements MembersInjector<PelnenixCordovaSharePlugin> { 
  private final Provider<FacebookAuthManager> facebookAuthManagerProvider;
  
  public PelnenixCordovaSharePluginMembersInjector(Provider<FacebookAuthManager> facebookAuthManagerProvider) { 
    this.facebookAuthManagerProvider = facebookAuthManagerProvider;
  }
  
  public static MembersInjector<PelnenixCordovaSharePlugin> create(Provider<FacebookAuthManager> facebookAuthManagerProvider) { 
      return new PelnenixCordovaSharePluginMembersInjector(facebookAuthManagerProvider);
  }

  @Override
public void injectMembers(PelnenixCordovaSharePlugin instance) { 
    injectFacebookAuthManager(instance, facebookAuthManagerProvider.get());
  }
  
  public static void injectFacebookAuthManager(PelnenixCordovaSharePlugin instance, FacebookAuthManager facebookAuthManager) { 
    instance.facebookAuthManager = facebookAuthManager;
  }
}
