/*
 * Hands out the provider the module was built with, and refuses null.
 */
package app.dialog.rating;

/**
 * Dagger factory for the module's AnalyticsParamsProvider.
 */
public final class AnalyticsParamsProviderFactory implements dagger.internal.Factory<AnalyticsParamsProvider> {
  /**
   * Module instance whose provideAnalyticsParams supplies every result.
   */
  private final RateAppDialogModule module;

  public AnalyticsParamsProviderFactory(RateAppDialogModule module) {
    this.module = module;
  }

  public static AnalyticsParamsProviderFactory create(RateAppDialogModule module) {
    return new AnalyticsParamsProviderFactory(module);
  }

  @Override
  public AnalyticsParamsProvider get() {
    // Asks the module again on each get, and throws NullPointerException with this message if it
    // returns null.
    return dagger.internal.Preconditions.checkNotNull(module.provideAnalyticsParams(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
