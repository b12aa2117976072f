package app.keypad.listeners;

import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.keypad.lib.KeypadAnalytics;
import com.pelnenix.math.features.renderer.RendererAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LatexKeypadFragmentMembersInjector implements MembersInjector<LatexKeypadFragment> {
  private final Provider<ApproachesPresenter> approachesProvider;

  private final Provider<KeypadAnalytics> keypadLibProvider;

  private final Provider<RendererAnalytics> rendererProvider;

  private final Provider<ApproachesAnalytics> approachTrackerProvider;

  public LatexKeypadFragmentMembersInjector(Provider<ApproachesPresenter> approachesProvider,
      Provider<KeypadAnalytics> keypadLibProvider, Provider<RendererAnalytics> rendererProvider,
      Provider<ApproachesAnalytics> approachTrackerProvider) {
    this.approachesProvider = approachesProvider;
    this.keypadLibProvider = keypadLibProvider;
    this.rendererProvider = rendererProvider;
    this.approachTrackerProvider = approachTrackerProvider;
  }

  public static MembersInjector<LatexKeypadFragment> create(
      Provider<ApproachesPresenter> approachesProvider,
      Provider<KeypadAnalytics> keypadLibProvider, Provider<RendererAnalytics> rendererProvider,
      Provider<ApproachesAnalytics> approachTrackerProvider) {
    return new LatexKeypadFragmentMembersInjector(approachesProvider, keypadLibProvider,
        rendererProvider, approachTrackerProvider);
  }

  @Override
  public void injectMembers(LatexKeypadFragment instance) {
    // Each provider is queried on every injection, so a scoped or unscoped binding decides whether
    // fragments share instances.
    injectApproaches(instance, approachesProvider.get());
    injectKeypadLib(instance, keypadLibProvider.get());
    injectRenderer(instance, rendererProvider.get());
    injectApproachTracker(instance, approachTrackerProvider.get());
  }

  /**
   * Static setters let a single field be set directly without building the injector.
   */
  public static void injectApproaches(LatexKeypadFragment instance,
      ApproachesPresenter approaches) {
    instance.approachSolver = approaches;
  }

  public static void injectKeypadLib(LatexKeypadFragment instance, KeypadAnalytics keypadLib) {
    instance.keypadAnalytics = keypadLib;
  }

  public static void injectRenderer(LatexKeypadFragment instance, RendererAnalytics renderer) {
    instance.analytics = renderer;
  }

  public static void injectApproachTracker(LatexKeypadFragment instance,
      ApproachesAnalytics approachTracker) {
    instance.approachTracker = approachTracker;
  }
}
