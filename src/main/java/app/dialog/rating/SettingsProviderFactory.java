package app.dialog.rating;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.utils.TimeUtils;

import javax.inject.Provider;

/**
 * Dagger factory that builds a RateAppDialogController from the module. It keeps providers, not
 * instances, so each get() asks every provider again.
 */
public final class SettingsProviderFactory implements dagger.internal.Factory<RateAppDialogController> {
  private final RateAppDialogModule module;

  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<TimeUtils> timeUtilsProvider;
  private final Provider<ConfigManager> dependencyProvider;
  private final Provider<EnumMapFormatter> formatterProvider;
  private final Provider<RateAppAnalyticsTracker> helperProvider;

  /**
   * Parameter order must match create(), resolve() and provide(), which pass the same providers
   * along positionally.
   */
  public SettingsProviderFactory(RateAppDialogModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<TimeUtils> timeUtilsProvider, Provider<ConfigManager> dependencyProvider, Provider<EnumMapFormatter> formatterProvider, Provider<RateAppAnalyticsTracker> helperProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeUtilsProvider = timeUtilsProvider;
    this.dependencyProvider = dependencyProvider;
    this.formatterProvider = formatterProvider;
    this.helperProvider = helperProvider;
  }

  public static SettingsProviderFactory create(RateAppDialogModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<TimeUtils> timeUtilsProvider, Provider<ConfigManager> dependencyProvider, Provider<EnumMapFormatter> formatterProvider, Provider<RateAppAnalyticsTracker> helperProvider) {
    return new SettingsProviderFactory(module, contextProvider, preferencesProvider, timeUtilsProvider, dependencyProvider, formatterProvider, helperProvider);
  }

  /**
   * Resolves every provider and then calls the module. Nothing is cached here, so repeated calls
   * can give different controllers.
   */
  public static RateAppDialogController resolve(RateAppDialogModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<TimeUtils> timeUtilsProvider, Provider<ConfigManager> dependencyProvider, Provider<EnumMapFormatter> formatterProvider, Provider<RateAppAnalyticsTracker> helperProvider) {
    return provide(module, contextProvider.get(), preferencesProvider.get(), timeUtilsProvider.get(), dependencyProvider.get(), formatterProvider.get(), helperProvider.get());
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so callers
   * never receive null.
   */
  public static RateAppDialogController provide(RateAppDialogModule module, Context context, SharedPreferences preferences, TimeUtils timeUtils, ConfigManager dependency, EnumMapFormatter formatter, RateAppAnalyticsTracker helper) {
    return dagger.internal.Preconditions.checkNotNull(module.provideController(context, preferences, timeUtils, dependency, formatter, helper), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateAppDialogController get() {
    return resolve(module, contextProvider, preferencesProvider, timeUtilsProvider, dependencyProvider, formatterProvider, helperProvider);
  }
}
