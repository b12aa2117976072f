/*
 * Holds the rate-app dialog's pluggable parts and supplies them to Dagger. providePresenter and
 * provideAnalyticsParams return the stored formatter and parameter provider. provideController
 * builds the controller from injected services plus the stored config and dialog builder.
 */
package app.dialog.rating;

import android.content.Context;
import android.content.SharedPreferences;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.utils.TimeUtils;

import dagger.Module;

/**
 * Settings of the legacy SDK rate-app dialog: the formatter that picks the triggering condition,
 * the analytics parameters, the days window and the dialog builder.
 */
@Module
public class RateAppDialogModule {
    private final EnumMapFormatter formatter;
    private final AnalyticsParamsProvider paramsProvider;
    private final RateAppConfig config;
    private final RateAppDialogBuilder dialogBuilder;

    public RateAppDialogModule(EnumMapFormatter formatter, AnalyticsParamsProvider paramsProvider,
                               RateAppConfig config, RateAppDialogBuilder dialogBuilder) {
        this.formatter = formatter;
        this.paramsProvider = paramsProvider;
        this.config = config;
        this.dialogBuilder = dialogBuilder;
    }

    /**
     * Short form with the default RateAppConfig, whose window is unbounded, and a new default
     * RateAppDialogBuilder.
     */
    public RateAppDialogModule(EnumMapFormatter formatter, AnalyticsParamsProvider paramsProvider) {
        this(formatter, paramsProvider, new RateAppConfig(), new RateAppDialogBuilder());
    }

    /**
     * Returns the same formatter instance on every call.
     */
    public EnumMapFormatter providePresenter() {
        return formatter;
    }

    public AnalyticsParamsProvider provideAnalyticsParams() {
        return paramsProvider;
    }

    public RateAppDialogController provideController(Context context, SharedPreferences preferences, TimeUtils timeUtils,
                                                     ConfigManager configManager, EnumMapFormatter formatter,
                                                     RateAppAnalyticsTracker tracker) {
        // Each call builds a new controller, but all of them share this module's config and dialog
        // builder objects.
        return new RateAppDialogController(preferences, timeUtils, formatter, tracker, config, dialogBuilder);
    }
}
