/*
 * Sets WhyDialogFragment's repository and analytics fields from two providers; injectMembers
 * resolves the repository first and the analytics second.
 */
package com.pelnenix.math.features.why;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhyDialogInjector implements MembersInjector<WhyDialogFragment> {
  private final Provider<WhyExplanationRepository> repositoryProvider;

  private final Provider<WhyAnalytics> analyticsProvider;

  public WhyDialogInjector(Provider<WhyExplanationRepository> repositoryProvider,
    Provider<WhyAnalytics> analyticsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsProvider = analyticsProvider;
  }

  public static MembersInjector<WhyDialogFragment> create(Provider<WhyExplanationRepository> repositoryProvider,
    Provider<WhyAnalytics> analyticsProvider) {
    return new WhyDialogInjector(repositoryProvider, analyticsProvider);
  }

  /**
   * Resolves both providers on each call and overwrites the fields, which must stay non-private
   * for these direct writes.
   */
  @Override
  public void injectMembers(WhyDialogFragment instance) {
    injectRepository(instance, repositoryProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static void injectAnalytics(WhyDialogFragment instance, WhyAnalytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectRepository(WhyDialogFragment instance, WhyExplanationRepository repository) {
    instance.repository = repository;
  }
}
