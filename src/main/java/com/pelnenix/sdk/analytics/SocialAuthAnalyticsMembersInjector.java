/*
 * Sets the Context field of an existing SocialAuthAnalytics. injectMembers resolves the Provider
 * on each call and hands the result to the static injectContext, which the factory also calls
 * directly. injectContext can assign the package-private field because it is in the same package
 * as SocialAuthAnalytics.
 */
package com.pelnenix.sdk.analytics;

import android.content.Context;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SocialAuthAnalyticsMembersInjector
    implements MembersInjector<SocialAuthAnalytics> {
  private final Provider<Context> contextProvider;

  public SocialAuthAnalyticsMembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<SocialAuthAnalytics> create(Provider<Context> contextProvider) {
    return new SocialAuthAnalyticsMembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(SocialAuthAnalytics instance) {
    injectContext(instance, contextProvider.get());
  }

  public static void injectContext(SocialAuthAnalytics instance, Context context) {
    instance.context = context;
  }
}
