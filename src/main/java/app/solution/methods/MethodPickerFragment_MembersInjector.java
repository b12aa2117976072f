/*
 * Dagger members injector that fills the four @Inject fields of MethodPickerFragment from
 * providers. injectMembers asks each provider for a value on every call and assigns context,
 * bundleStore, sbsAnalytics and solutionRepository in that order. The static inject methods let a
 * caller set one field directly. The fields are package-private, so this class has to stay in the
 * fragment's package to assign them.
 */
package app.solution.methods;

import android.content.Context;

import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.utils.storage.BundleStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MethodPickerFragment_MembersInjector implements MembersInjector<MethodPickerFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<BundleStore> bundleStoreProvider;

  private final Provider<SbsAnalytics> sbsAnalyticsProvider;

  private final Provider<SbsRepository> solutionRepositoryProvider;

  public MethodPickerFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<BundleStore> bundleStoreProvider,
      Provider<SbsAnalytics> sbsAnalyticsProvider,
      Provider<SbsRepository> solutionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.bundleStoreProvider = bundleStoreProvider;
    this.sbsAnalyticsProvider = sbsAnalyticsProvider;
    this.solutionRepositoryProvider = solutionRepositoryProvider;
  }

  public static MembersInjector<MethodPickerFragment> create(
      Provider<Context> contextProvider,
      Provider<BundleStore> bundleStoreProvider,
      Provider<SbsAnalytics> sbsAnalyticsProvider,
      Provider<SbsRepository> solutionRepositoryProvider) {
    return new MethodPickerFragment_MembersInjector(
        contextProvider, bundleStoreProvider, sbsAnalyticsProvider, solutionRepositoryProvider);
  }

  @Override
  public void injectMembers(MethodPickerFragment instance) {
    // Providers are asked again on each call, so injecting two fragments calls each provider's get
    // twice.
    injectContext(instance, contextProvider.get());
    injectBundleStore(instance, bundleStoreProvider.get());
    injectSbsAnalytics(instance, sbsAnalyticsProvider.get());
    injectSolutionRepository(instance, solutionRepositoryProvider.get());
  }

  /**
   * Plain assignment that overwrites any earlier value and does no null check.
   */
  public static void injectContext(MethodPickerFragment instance, Context context) {
    instance.context = context;
  }

  public static void injectBundleStore(MethodPickerFragment instance, BundleStore bundleStore) {
    instance.bundleStore = bundleStore;
  }

  public static void injectSbsAnalytics(MethodPickerFragment instance, SbsAnalytics sbsAnalytics) {
    instance.sbsAnalytics = sbsAnalytics;
  }

  public static void injectSolutionRepository(MethodPickerFragment instance,
      SbsRepository solutionRepository) {
    instance.solutionRepository = solutionRepository;
  }
}
