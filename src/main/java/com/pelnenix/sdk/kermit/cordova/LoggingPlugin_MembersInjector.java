/*
 * Assigns an analytics reporter into a LoggingPlugin's package-private kermit field. injectMembers
 * asks the provider for a value on every call, while injectKermit assigns a value the caller
 * already holds.
 */
package com.pelnenix.sdk.kermit.cordova;

import com.pelnenix.sdk.kermit.KermitAnalyticsReporter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggingPlugin_MembersInjector implements MembersInjector<LoggingPlugin> {
  private final Provider<KermitAnalyticsReporter> kermitProvider;

  public LoggingPlugin_MembersInjector(Provider<KermitAnalyticsReporter> kermitProvider) {
    this.kermitProvider = kermitProvider;
  }

  public static MembersInjector<LoggingPlugin> create(
      Provider<KermitAnalyticsReporter> kermitProvider) {
    return new LoggingPlugin_MembersInjector(kermitProvider);
  }

  @Override
  public void injectMembers(LoggingPlugin instance) {
    // A provider may hand back a new reporter or a shared one; this class only forwards whatever
    // get returns.
    injectKermit(instance, kermitProvider.get());
  }

  public static void injectKermit(LoggingPlugin instance, KermitAnalyticsReporter kermit) {
    instance.kermit = kermit;
  }
}
