/*
 * Injects ReviewAnalytics into a ReviewDialogFragment. injectMembers pulls a value from the
 * provider on each call and writes it straight into the fragment's reviewAnalytics field.
 */
package com.pelnenix.math.features.review;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReviewDialogFragmentMembersInjector implements MembersInjector<ReviewDialogFragment> {
  private final Provider<ReviewAnalytics> presenterProvider;

  public ReviewDialogFragmentMembersInjector(Provider<ReviewAnalytics> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(ReviewDialogFragment instance) {
    injectReviewAnalytics(instance, presenterProvider.get());
  }

  public static MembersInjector<ReviewDialogFragment> create(
      Provider<ReviewAnalytics> presenterProvider) {
    return new ReviewDialogFragmentMembersInjector(presenterProvider);
  }

  public static void injectReviewAnalytics(ReviewDialogFragment instance, ReviewAnalytics reviewAnalytics) {
    // A direct field write, so reviewAnalytics must stay visible to this package. Whatever value
    // was already in the field is overwritten.
    instance.reviewAnalytics = reviewAnalytics;
  }

}
