/*
 * Dagger factory that builds AppLifeCycle objects from an Application. get() delegates to
 * provideInstance, which reads the Application from the provider and constructs a new AppLifeCycle
 * on every call. proxyProvideAppLifeCycle does the same from an Application passed in directly.
 */
package com.pelnenix.sdk.foundations;

import android.app.Application;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class AppLifeCycleFactory implements Factory<AppLifeCycle> {
  private final Provider<Application> applicationProvider;
  
  public AppLifeCycleFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }
  
  @Override 
  public AppLifeCycle get() {  
    return provideInstance(applicationProvider);
  }
  
  public static AppLifeCycleFactory create(Provider<Application> applicationProvider) {    
    return new AppLifeCycleFactory(applicationProvider);  
  }

  public static AppLifeCycle provideInstance(Provider<Application> applicationProvider) {
    return new AppLifeCycle(applicationProvider.get());
  }
  
  public static AppLifeCycle proxyProvideAppLifeCycle(Application application) {    
    return new AppLifeCycle(application);  
  }
}
