/*
 * Dagger MembersInjector that sets BackdoorPreferenceFragment's two @Inject fields from providers.
 * The fragment triggers it from onCreate through the shared component. The static helpers assign
 * the package-private fields directly, which is why this class sits in the fragment's package.
 */
package com.pelnenix.math.features.backdoor;

import app.math.analytics.LocalRateUsManager;

import com.pelnenix.sdk.auth.UserService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BackdoorPreferenceFragmentInjector
    implements MembersInjector<BackdoorPreferenceFragment> {
  private final Provider<UserService> userServiceProvider;

  private final Provider<LocalRateUsManager> rateAppDialogHelperProvider;

  /**
   * Stores the providers only; nothing is fetched until injectMembers runs.
   */
  public BackdoorPreferenceFragmentInjector(
      Provider<UserService> userServiceProvider,
      Provider<LocalRateUsManager> rateAppDialogHelperProvider) {
    this.userServiceProvider = userServiceProvider;
    this.rateAppDialogHelperProvider = rateAppDialogHelperProvider;
  }

  public static MembersInjector<BackdoorPreferenceFragment> create(
      Provider<UserService> userServiceProvider,
      Provider<LocalRateUsManager> rateAppDialogHelperProvider) {
    return new BackdoorPreferenceFragmentInjector(
        userServiceProvider, rateAppDialogHelperProvider);
  }

  /**
   * Calls get() on each provider every time injection runs, so the providers' scoping decides
   * whether instances are shared.
   */
  @Override
  public void injectMembers(BackdoorPreferenceFragment instance) {
    injectUserService(instance, userServiceProvider.get());
    injectRateAppDialogHelper(instance, rateAppDialogHelperProvider.get());
  }

  public static void injectUserService(
      BackdoorPreferenceFragment instance, UserService userService) {
    instance.userService = userService;
  }

  public static void injectRateAppDialogHelper(
      BackdoorPreferenceFragment instance,
      LocalRateUsManager rateAppDialogHelper) {
    instance.rateAppDialogHelper = rateAppDialogHelper;
  }
}
