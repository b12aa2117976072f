/*
 * A Dagger members injector that fills the delegate's package-visible kermitRepository and
 * threadPool fields from two providers. Each injectMembers call takes one fresh value from each
 * provider, the repository first.
 */
package com.pelnenix.sdk.kermit;

import dagger.MembersInjector;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class KermitActivityMembersInjector implements MembersInjector<KermitActivityDelegate> {
  private final Provider<KermitAnalyticsReporter> kermitRepositoryProvider;

  private final Provider<ExecutorService> threadPoolProvider;

  public KermitActivityMembersInjector(Provider<KermitAnalyticsReporter> kermitRepositoryProvider, Provider<ExecutorService> threadPoolProvider) {

    this.kermitRepositoryProvider = kermitRepositoryProvider;

    this.threadPoolProvider = threadPoolProvider;

  }

  public static MembersInjector<KermitActivityDelegate> create(Provider<KermitAnalyticsReporter> kermitRepositoryProvider, Provider<ExecutorService> threadPoolProvider) {
    return new KermitActivityMembersInjector(kermitRepositoryProvider, threadPoolProvider);}

  /**
   * configureNavigation triggers this before it builds the Cordova interface, which needs
   * threadPool.
   */
  @Override
  public void injectMembers(KermitActivityDelegate instance) {

    injectKermitRepository(instance, kermitRepositoryProvider.get());
    injectThreadPool(instance, threadPoolProvider.get());
  }

  /**
   * The static setters write the fields directly, so those fields cannot be private.
   */
  public static void injectKermitRepository(KermitActivityDelegate instance, KermitAnalyticsReporter kermitRepository) {
    instance.kermitRepository = kermitRepository;}
  public static void injectThreadPool(KermitActivityDelegate instance, ExecutorService threadPool) {
    instance.threadPool = threadPool;}


}
