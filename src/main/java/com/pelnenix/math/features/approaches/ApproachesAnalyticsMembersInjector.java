/*
 * Fills the injectable context field of ApproachesAnalytics from a provider.
 */
package com.pelnenix.math.features.approaches;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApproachesAnalyticsMembersInjector implements MembersInjector<ApproachesAnalytics> {
  private final Provider<Context> contextProvider;

  public ApproachesAnalyticsMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<ApproachesAnalytics> create(Provider<Context> contextProvider) {
      return new ApproachesAnalyticsMembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(ApproachesAnalytics instance) {
    injectContext(instance, contextProvider.get());
  }

  /**
   * Writes the package-private field directly, so it only works from within this package.
   */
  public static void injectContext(ApproachesAnalytics instance, Context context) {
    instance.context = context;
  }
}
