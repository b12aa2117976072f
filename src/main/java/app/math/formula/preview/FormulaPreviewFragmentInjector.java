/*
 * Dagger members injector for FormulaPreviewFragment: injectMembers takes one object from each of
 * four providers and writes it into the matching @Inject field. The fields are package-private and
 * this class shares their package, so the static inject methods assign them directly; those
 * methods also let other code set a single field.
 */
package app.math.formula.preview;

import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.ocr.screens.camera.CameraAnalytics;
import com.pelnenix.math.features.renderer.RendererAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FormulaPreviewFragmentInjector implements MembersInjector<FormulaPreviewFragment> {
  private final Provider<CameraAnalytics> analyticsProvider;

  private final Provider<ApproachesAnalytics> approachesTrackerProvider;

  private final Provider<RendererAnalytics> rendererTrackerProvider;

  private final Provider<ApproachesPresenter> solverProvider;

  /**
   * Holds providers rather than objects, so nothing is resolved until injectMembers runs.
   */
  public FormulaPreviewFragmentInjector(Provider<CameraAnalytics> analyticsProvider,
                                        Provider<ApproachesAnalytics> approachesTrackerProvider,
                                        Provider<RendererAnalytics> rendererTrackerProvider,
                                        Provider<ApproachesPresenter> solverProvider) {
    this.analyticsProvider = analyticsProvider;
    this.approachesTrackerProvider = approachesTrackerProvider;
    this.rendererTrackerProvider = rendererTrackerProvider;
    this.solverProvider = solverProvider;
  }

  public static MembersInjector<FormulaPreviewFragment> create(Provider<CameraAnalytics> analyticsProvider,
                                                               Provider<ApproachesAnalytics> approachesTrackerProvider,
                                                               Provider<RendererAnalytics> rendererTrackerProvider,
                                                               Provider<ApproachesPresenter> solverProvider) {
    // A new injector on each call; it keeps only the four providers.
    return new FormulaPreviewFragmentInjector(analyticsProvider, approachesTrackerProvider, rendererTrackerProvider, solverProvider);
  }

  @Override
  public void injectMembers(FormulaPreviewFragment instance) {
    // Providers are asked once per injectMembers call, in this order; calling it again asks each
    // provider again and overwrites the fields.
    injectAnalytics(instance, analyticsProvider.get());
    injectApproachesTracker(instance, approachesTrackerProvider.get());
    injectRendererTracker(instance, rendererTrackerProvider.get());
    injectSolver(instance, solverProvider.get());
  }

  public static void injectAnalytics(FormulaPreviewFragment instance, CameraAnalytics analytics) {
    // Direct field write that replaces any value already set.
    instance.analytics = analytics;
  }

  public static void injectApproachesTracker(FormulaPreviewFragment instance, ApproachesAnalytics approachesTracker) {
    instance.approachesTracker = approachesTracker;
  }

  public static void injectRendererTracker(FormulaPreviewFragment instance, RendererAnalytics rendererTracker) {
    instance.rendererTracker = rendererTracker;
  }

  public static void injectSolver(FormulaPreviewFragment instance, ApproachesPresenter solver) {
    instance.solver = solver;
  }
}
