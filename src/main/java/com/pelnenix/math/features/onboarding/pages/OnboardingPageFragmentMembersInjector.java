/*
 * A Dagger members injector for OnboardingPageFragment. Its static injectUserService is also
 * called by the injectors of the three page subclasses, because the field they need is declared in
 * the base class.
 */
package com.pelnenix.math.features.onboarding.pages;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingPageFragmentMembersInjector implements MembersInjector<OnboardingPageFragment> {
  private final Provider<UserService> userServiceProvider;

  public OnboardingPageFragmentMembersInjector(Provider<UserService> userServiceProvider) {
    this.userServiceProvider = userServiceProvider;
  }

  public static MembersInjector<OnboardingPageFragment> create(
      Provider<UserService> userServiceProvider) {
    return new OnboardingPageFragmentMembersInjector(userServiceProvider);
  }

  @Override
  public void injectMembers(OnboardingPageFragment instance) {
    // The provider is asked for a value on each injection, not once when the injector is built.
    injectUserService(instance, userServiceProvider.get());
  }

  public static void injectUserService(OnboardingPageFragment instance, UserService userService) {
    // A direct write to the package-private field; this compiles because the injector shares the
    // fragment's package.
    instance.userService = userService;
  }
}
