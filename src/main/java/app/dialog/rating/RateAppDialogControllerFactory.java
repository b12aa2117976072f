/*
 * Lets Dagger obtain a RateAppDialogController from RateAppDialogModule. get passes the stored
 * providers to resolve, resolve turns each one into a value, and provide hands those values to the
 * module's provideController and checks the result.
 */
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
public final class RateAppDialogControllerFactory implements dagger.internal.Factory<RateAppDialogController> {
  /**
   * Module whose provideController builds each controller; it also holds the config and dialog
   * builder the controller receives.
   */
  private final RateAppDialogModule module;

  /**
   * One provider for each provideController parameter, in that method's parameter order.
   */
  private final Provider<Context> contextProvider;
  private final Provider<SharedPreferences> preferencesProvider;
  private final Provider<TimeUtils> timeUtilsProvider;
  private final Provider<ConfigManager> configManagerProvider;
  /**
   * Supplies the formatter whose result decides whether the dialog shows.
   */
  private final Provider<EnumMapFormatter> formatterProvider;
  /**
   * Supplies the tracker through which the controller logs its three dialog events.
   */
  private final Provider<RateAppAnalyticsTracker> trackerProvider;

  /**
   * Parameter order must match create(), resolve() and provide(), which pass the same providers
   * along positionally.
   */
  public RateAppDialogControllerFactory(RateAppDialogModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<TimeUtils> timeUtilsProvider, Provider<ConfigManager> configManagerProvider, Provider<EnumMapFormatter> formatterProvider, Provider<RateAppAnalyticsTracker> trackerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
    this.timeUtilsProvider = timeUtilsProvider;
    this.configManagerProvider = configManagerProvider;
    this.formatterProvider = formatterProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Same as the constructor; nothing is resolved until get is called.
   */
  public static RateAppDialogControllerFactory create(RateAppDialogModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<TimeUtils> timeUtilsProvider, Provider<ConfigManager> configManagerProvider, Provider<EnumMapFormatter> formatterProvider, Provider<RateAppAnalyticsTracker> trackerProvider) {
    return new RateAppDialogControllerFactory(module, contextProvider, preferencesProvider, timeUtilsProvider, configManagerProvider, formatterProvider, trackerProvider);
  }

  /**
   * Resolves every provider and then calls the module. Nothing is cached here, so repeated calls
   * can give different controllers.
   */
  public static RateAppDialogController resolve(RateAppDialogModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider, Provider<TimeUtils> timeUtilsProvider, Provider<ConfigManager> configManagerProvider, Provider<EnumMapFormatter> formatterProvider, Provider<RateAppAnalyticsTracker> trackerProvider) {
    // Providers are called left to right, so a provider that throws stops the ones after it from
    // being asked.
    return provide(module, contextProvider.get(), preferencesProvider.get(), timeUtilsProvider.get(), configManagerProvider.get(), formatterProvider.get(), trackerProvider.get());
  }

  /**
   * Throws NullPointerException with the given message if the module returns null, so callers
   * never receive null.
   */
  public static RateAppDialogController provide(RateAppDialogModule module, Context context, SharedPreferences preferences, TimeUtils timeUtils, ConfigManager configManager, EnumMapFormatter formatter, RateAppAnalyticsTracker tracker) {
    // Every argument is passed through; the module decides which of them the controller uses.
    return dagger.internal.Preconditions.checkNotNull(module.provideController(context, preferences, timeUtils, configManager, formatter, tracker), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public RateAppDialogController get() {
    // Delegates with the fields in constructor order, so any change to that order must be mirrored
    // here.
    return resolve(module, contextProvider, preferencesProvider, timeUtilsProvider, configManagerProvider, formatterProvider, trackerProvider);
  }
}
