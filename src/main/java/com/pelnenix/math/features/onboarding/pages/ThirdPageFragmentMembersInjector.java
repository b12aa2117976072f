/*
 * Injects the UserService of a ThirdPageFragment, which onCreateView needs to check the session,
 * through the base page class's setter.
 */
package com.pelnenix.math.features.onboarding.pages;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ThirdPageFragmentMembersInjector implements MembersInjector<ThirdPageFragment> {
  private final Provider<UserService> userServiceProvider;

  public ThirdPageFragmentMembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<ThirdPageFragment> create(
      Provider<UserService> userServiceProvider) {
    return new ThirdPageFragmentMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(ThirdPageFragment instance) {
    // The field is declared in OnboardingPageFragment, so that class's static injector sets it.
    OnboardingPageFragmentMembersInjector.injectUserService(instance, userServiceProvider.get());
  }

}
