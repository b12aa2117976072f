/*
 * Dagger members injector that fills the analytics field of a CameraPermissionFragment. On each
 * call, injectMembers fetches a value from the provider. It hands that value to the static
 * injectAnalytics, which writes the package-private field directly. create wraps a provider in a
 * new injector.
 */
package app.camera.permission;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CameraPermissionFragmentMembersInjector implements MembersInjector<CameraPermissionFragment> {
  private final Provider<PermissionAnalytics> analyticsProvider;

  public CameraPermissionFragmentMembersInjector(Provider<PermissionAnalytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public void injectMembers(CameraPermissionFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
  }

  public static MembersInjector<CameraPermissionFragment> create(Provider<PermissionAnalytics> analyticsProvider) {
    return new CameraPermissionFragmentMembersInjector(analyticsProvider);
  }

  public static void injectAnalytics(CameraPermissionFragment instance, PermissionAnalytics analytics) {
    instance.analytics = analytics;
  }
}
