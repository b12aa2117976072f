/*
 * Dagger members injector that fills the four @Inject fields of LatexKeypadFragment from their
 * providers. Each injectMembers call asks each provider for one value and writes it straight into
 * the fragment's package-visible field. That is why those fields are not private and why this
 * class sits in the same package. The static inject methods set a single field on its own.
 */
package app.keypad.listeners;

import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.keypad.lib.KeypadAnalytics;
import com.pelnenix.math.features.renderer.RendererAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LatexKeypadFragmentMembersInjector implements MembersInjector<LatexKeypadFragment> {
  private final Provider<ApproachesPresenter> approachesProvider;

  private final Provider<KeypadAnalytics> keypadAnalyticsProvider;

  private final Provider<RendererAnalytics> rendererAnalyticsProvider;

  private final Provider<ApproachesAnalytics> approachTrackerProvider;

  public LatexKeypadFragmentMembersInjector(Provider<ApproachesPresenter> approachesProvider,
      Provider<KeypadAnalytics> keypadAnalyticsProvider, Provider<RendererAnalytics> rendererAnalyticsProvider,
      Provider<ApproachesAnalytics> approachTrackerProvider) {
    this.approachesProvider = approachesProvider;
    this.keypadAnalyticsProvider = keypadAnalyticsProvider;
    this.rendererAnalyticsProvider = rendererAnalyticsProvider;
    this.approachTrackerProvider = approachTrackerProvider;
  }

  public static MembersInjector<LatexKeypadFragment> create(
      Provider<ApproachesPresenter> approachesProvider,
      Provider<KeypadAnalytics> keypadAnalyticsProvider, Provider<RendererAnalytics> rendererAnalyticsProvider,
      Provider<ApproachesAnalytics> approachTrackerProvider) {
    return new LatexKeypadFragmentMembersInjector(approachesProvider, keypadAnalyticsProvider,
        rendererAnalyticsProvider, approachTrackerProvider);
  }

  @Override
  public void injectMembers(LatexKeypadFragment instance) {
    // Every provider is queried on each injection, so whether fragments share an instance depends
    // only on the providers.
    injectApproaches(instance, approachesProvider.get());
    injectKeypadAnalytics(instance, keypadAnalyticsProvider.get());
    injectRendererAnalytics(instance, rendererAnalyticsProvider.get());
    injectApproachTracker(instance, approachTrackerProvider.get());
  }

  public static void injectApproaches(LatexKeypadFragment instance,
      ApproachesPresenter approaches) {
    // The method names differ from the field names (for example injectApproaches sets
    // approachSolver), so renaming a field in the fragment means changing the matching method
    // here.
    instance.approachSolver = approaches;
  }

  public static void injectKeypadAnalytics(LatexKeypadFragment instance, KeypadAnalytics keypadAnalytics) {
    instance.keypadAnalytics = keypadAnalytics;
  }

  public static void injectRendererAnalytics(LatexKeypadFragment instance, RendererAnalytics rendererAnalytics) {
    instance.rendererAnalytics = rendererAnalytics;
  }

  public static void injectApproachTracker(LatexKeypadFragment instance,
      ApproachesAnalytics approachTracker) {
    instance.approachTracker = approachTracker;
  }
}
