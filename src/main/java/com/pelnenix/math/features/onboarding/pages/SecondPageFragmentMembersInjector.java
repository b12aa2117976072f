/*
 * Injects the UserService of a SecondPageFragment through the shared static setter of the base
 * page class.
 */
package com.pelnenix.math.features.onboarding.pages;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondPageFragmentMembersInjector implements MembersInjector<SecondPageFragment> {
  private final Provider<UserService> userServiceProvider;

  public SecondPageFragmentMembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<SecondPageFragment> create(
      Provider<UserService> userServiceProvider) {
    return new SecondPageFragmentMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(SecondPageFragment instance) {
    // The target field belongs to OnboardingPageFragment, so the base class's setter is used.
    OnboardingPageFragmentMembersInjector.injectUserService(instance, userServiceProvider.get());
  }
}
