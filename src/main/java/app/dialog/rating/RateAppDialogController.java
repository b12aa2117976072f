/*
 * Shows the rate-app dialog from recordEvent when two preference entries and the config window
 * allow it. The first call records its time, later calls count days from it, and a shown flag
 * stops any repeat.
 */
package app.dialog.rating;

import android.app.Activity;
import android.content.SharedPreferences;

import com.pelnenix.math.utils.AppStoreUtils;
import com.pelnenix.sdk.utils.TimeUtils;

/**
 * The legacy SDK rate-app prompt, checked on each resume of an SDK activity that does not skip the
 * session check. It shows at most once, inside the configured days window counted from the first
 * recorded session, when the formatter names a triggering condition. The app's own prompt is
 * RateAppManager with LocalRateUsManager; this controller holds no event counts of its own.
 */
public class RateAppDialogController {
    static final String FIRST_SESSION_KEY = "rate_app_first_session_date";
    static final String SHOWN_KEY = "rate_app_dialog_shown";

    private final SharedPreferences preferences;
    private final TimeUtils timeUtils;
    private final EnumMapFormatter formatter;
    private final RateAppAnalyticsTracker tracker;
    private final RateAppConfig config;
    private final RateAppDialogBuilder dialogBuilder;

    public RateAppDialogController(SharedPreferences preferences, TimeUtils timeUtils, EnumMapFormatter formatter,
                                   RateAppAnalyticsTracker tracker, RateAppConfig config, RateAppDialogBuilder dialogBuilder) {
        this.preferences = preferences;
        this.timeUtils = timeUtils;
        this.formatter = formatter;
        this.tracker = tracker;
        this.config = config;
        this.dialogBuilder = dialogBuilder;
    }

    @SuppressWarnings("unchecked")
    public void recordEvent(final Activity activity) {
        long now = timeUtils.getCurrentTimeInMillis();
        // The first call stores the current time, so days is 0 on that call.
        if (!preferences.contains(FIRST_SESSION_KEY)) {
            preferences.edit().putLong(FIRST_SESSION_KEY, now).apply();
        }
        long days = timeUtils.datesDiffInDays(preferences.getLong(FIRST_SESSION_KEY, now), now);
        // Both window ends are inclusive: with minDays 3 and maxDays 10, days 3 through 10 pass,
        // and day 2 or day 11 returns.
        if (preferences.getBoolean(SHOWN_KEY, false) || days < config.minDays || days > config.maxDays) {
            return;
        }
        final String conditionId = formatter.format(null);
        // Without a condition the shown flag stays unset, so a later call can still show the
        // dialog.
        if (conditionId == null) {
            return;
        }
        // Written before the dialog is built, so the flag is stored even if building or showing
        // throws.
        preferences.edit().putBoolean(SHOWN_KEY, true).apply();
        dialogBuilder.createDialog(activity, conditionId)
                .setActionListener((dialog, which) -> {
                    tracker.track(RateAppAnalyticsTracker.RATE_CLICKED, conditionId);
                    AppStoreUtils.openAppStorePage(activity);
                })
                .setCancelListener((dialog, which) -> tracker.track(RateAppAnalyticsTracker.LATER_CLICKED, conditionId))
                .create()
                .show();
        tracker.track(RateAppAnalyticsTracker.DISPLAYED, conditionId);
    }
}
