package app.solution.methods;

import android.content.Context;

import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.utils.storage.BundleStore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MethodPickerFragment_MembersInjector implements MembersInjector<MethodPickerFragment> {
  private final Provider<Context> contextProvider;

  private final Provider<BundleStore> solutionStoreProvider;

  private final Provider<SbsAnalytics> sbsControllerProvider;

  private final Provider<SbsRepository> solutionRepositoryProvider;

  public MethodPickerFragment_MembersInjector(
      Provider<Context> contextProvider,
      Provider<BundleStore> solutionStoreProvider,
      Provider<SbsAnalytics> sbsControllerProvider,
      Provider<SbsRepository> solutionRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.solutionStoreProvider = solutionStoreProvider;
    this.sbsControllerProvider = sbsControllerProvider;
    this.solutionRepositoryProvider = solutionRepositoryProvider;
  }

  public static MembersInjector<MethodPickerFragment> create(
      Provider<Context> contextProvider,
      Provider<BundleStore> solutionStoreProvider,
      Provider<SbsAnalytics> sbsControllerProvider,
      Provider<SbsRepository> solutionRepositoryProvider) {
    return new MethodPickerFragment_MembersInjector(
        contextProvider, solutionStoreProvider, sbsControllerProvider, solutionRepositoryProvider);
  }

  @Override
  public void injectMembers(MethodPickerFragment instance) {
    // Every injection asks each provider again, so the scoping of each binding decides whether
    // fragments share an instance.
    injectContext(instance, contextProvider.get());
    injectSolutionStore(instance, solutionStoreProvider.get());
    injectSbsController(instance, sbsControllerProvider.get());
    injectSolutionRepository(instance, solutionRepositoryProvider.get());
  }

  /**
   * The setters write package-private fields directly, which is why this class lives in the
   * fragment's package.
   */
  public static void injectContext(MethodPickerFragment instance, Context context) {
    instance.context = context;
  }

  /**
   * solutionStore is the name used here for the bundleStore field.
   */
  public static void injectSolutionStore(MethodPickerFragment instance, BundleStore solutionStore) {
    instance.bundleStore = solutionStore;
  }

  public static void injectSbsController(MethodPickerFragment instance, SbsAnalytics sbsController) {
    instance.sbsController = sbsController;
  }

  public static void injectSolutionRepository(MethodPickerFragment instance,
      SbsRepository solutionRepository) {
    instance.solutionRepository = solutionRepository;
  }
}
