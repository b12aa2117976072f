/*
 * Dagger factory whose get builds a new RouterPlugin on each call; createPlugin and providePlugin
 * construct one the same way, and the shared INSTANCE holds no state.
 */
package com.pelnenix.sdk.kermit.cordova;

public final class RouterPlugin_Factory implements dagger.internal.Factory<RouterPlugin> { 
  private static final RouterPlugin_Factory INSTANCE = new RouterPlugin_Factory();
  
  public static RouterPlugin_Factory getInstance() { return INSTANCE; }
    
  public static RouterPlugin createPlugin() { return new RouterPlugin(); }
  
  public static RouterPlugin providePlugin() { 
    return new RouterPlugin();
  }

  @Override
  public RouterPlugin get() {
    return providePlugin();
  }
}
