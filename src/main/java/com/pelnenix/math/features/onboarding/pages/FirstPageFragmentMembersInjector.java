/*
 * Injects the only dependency of a FirstPageFragment, its UserService, through the base page
 * class's injector.
 */
package com.pelnenix.math.features.onboarding.pages;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirstPageFragmentMembersInjector implements MembersInjector<FirstPageFragment> {
  private final Provider<UserService> userServiceProvider;

  public FirstPageFragmentMembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<FirstPageFragment> create(
      Provider<UserService> userServiceProvider) {
    return new FirstPageFragmentMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(FirstPageFragment instance) {
    // The field is declared in OnboardingPageFragment, so the base class's static setter is reused
    // here.
    OnboardingPageFragmentMembersInjector.injectUserService(instance, userServiceProvider.get());
  }
}
