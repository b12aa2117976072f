/*
 * Dagger factory whose get builds a new ToastPlugin on each call; createPlugin and providePlugin
 * construct one the same way, and the shared INSTANCE holds no state.
 */
package com.pelnenix.sdk.kermit.cordova;

public final class ToastPlugin_Factory implements dagger.internal.Factory<ToastPlugin> { 
  private static final ToastPlugin_Factory INSTANCE = new ToastPlugin_Factory();
  
  public static ToastPlugin_Factory getInstance() { return INSTANCE; }
    
  public static ToastPlugin createPlugin() { return new ToastPlugin(); }
  
  public static ToastPlugin providePlugin() { 
    return new ToastPlugin();
  }

  @Override
  public ToastPlugin get() {
    return providePlugin();
  }
}
