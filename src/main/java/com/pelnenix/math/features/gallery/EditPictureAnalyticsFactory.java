/*
 * Builds EditPictureAnalytics objects for Dagger. get() delegates to provideInstance, which asks
 * the AnalyticsService provider for a service on every call and wraps it in a new tracker.
 */
package com.pelnenix.math.features.gallery;

import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;

public final class EditPictureAnalyticsFactory implements Factory<EditPictureAnalytics> {

  private final javax.inject.Provider<com.pelnenix.sdk.analytics.AnalyticsService>
  analyticsServiceProvider;

  public EditPictureAnalyticsFactory(javax.inject.Provider<com.pelnenix.sdk.analytics.AnalyticsService> analyticsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

@Override
  public EditPictureAnalytics get() {
    return provideInstance(analyticsServiceProvider);
  }

  public static EditPictureAnalyticsFactory create(javax.inject.Provider<com.pelnenix.sdk.analytics.AnalyticsService> analyticsServiceProvider) {
    return new EditPictureAnalyticsFactory(analyticsServiceProvider);
  }

  public static EditPictureAnalytics provideInstance(javax.inject.Provider<com.pelnenix.sdk.analytics.AnalyticsService> analyticsServiceProvider) {
    return new EditPictureAnalytics(analyticsServiceProvider.get());
  }

  /**
   * Skips the provider and wraps a service the caller already holds; each call still creates a new
   * tracker.
   */
  public static EditPictureAnalytics newInstance(AnalyticsService analyticsService) {
    return new EditPictureAnalytics(analyticsService);
  }
}
