/*
 * Singleton factory whose get, providePlugin and createPlugin each construct a new PaymentPlugin;
 * no dependencies are supplied.
 */
package com.pelnenix.sdk.kermit.cordova;

import dagger.internal.Factory;

public final class PaymentPlugin_Factory implements Factory<PaymentPlugin> {
  private static final PaymentPlugin_Factory INSTANCE = new PaymentPlugin_Factory();

  public static PaymentPlugin_Factory getInstance() {
    return INSTANCE;
  }

  @Override
  public PaymentPlugin get() {
    return providePlugin();
  }

  public static PaymentPlugin createPlugin() {
    return new PaymentPlugin();
  }

  public static PaymentPlugin providePlugin() {
    return new PaymentPlugin();
  }
}
