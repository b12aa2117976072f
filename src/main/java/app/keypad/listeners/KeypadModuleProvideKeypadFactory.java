/*
 * Dagger factory for KeypadAnalytics. On every call, get() reads an AnalyticsService from its
 * provider and passes it to KeypadModule.provideKeypad, so each call yields a new KeypadAnalytics.
 * The static methods let the same steps run from a provider or from a service already in hand.
 */
package app.keypad.listeners;

import com.pelnenix.math.features.keypad.lib.KeypadAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KeypadModuleProvideKeypadFactory implements Factory<KeypadAnalytics> {
  private final KeypadModule module;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public KeypadModuleProvideKeypadFactory(KeypadModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.module = module;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static KeypadModuleProvideKeypadFactory create(KeypadModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    return new KeypadModuleProvideKeypadFactory(module, analyticsServiceProvider);
  }

  public static KeypadAnalytics provideKeypadFromProvider(KeypadModule module,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // The provider is read once per call, just before the module method runs.
    return provideKeypadInstance(module, analyticsServiceProvider.get());
  }

  public static KeypadAnalytics provideKeypadInstance(KeypadModule module,
      AnalyticsService analyticsService) {
    // If the module returns null, it fails here with this message instead of passing null to the
    // injection site.
    return Preconditions.checkNotNull(module.provideKeypad(analyticsService), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public KeypadAnalytics get() {
    return provideKeypadFromProvider(module, analyticsServiceProvider);
  }
}
