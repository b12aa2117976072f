/*
 * Starts the SDK layer in one call. init collects the application, a new AnalyticsModule as the
 * startup callback, build settings, the home task stack, a Foundation with crash reporting
 * switched on, and the access-details offers from the remote config, then passes all of them to
 * SdkHolder.initialize.
 */
package math.di;

import androidx.core.app.TaskStackBuilder;

import app.math.analytics.AnalyticsModule;
import app.init.SdkHolder;
import app.dialog.rating.RateAppDialogModule;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.Foundation;
import com.pelnenix.math.app.AppNavigator;

import java.util.List;

public class AppStartup {

    public static void init() {
        // Java evaluates the arguments left to right, so the crash-reporting flag is set and the
        // offers are read before initialize runs.
        SdkHolder.initialize(AppServices.getApplication(),
                createStartupCallback(),
                AppServices.getBuildInfo(),
                createTaskStackBuilder(),
                enableCrashlytics(), loadAccessDetailsOffers());
    }

    private static List<String> loadAccessDetailsOffers() {
        // Null config data or a non-ConfigData value in the registry makes this throw, which
        // aborts init.
        return fetchConfigData().getAccessDetailsOffers();
    }

    private static ConfigData fetchConfigData() {
        return AppServices.getConfigData();
    }

    /**
     * Sets the flag on one getFoundation result, then returns the result of a second getFoundation
     * call.
     */
    private static Foundation enableCrashlytics() {
        AppServices.getFoundation().setIsCrashlyticsEnabled(true);
        return AppServices.getFoundation();
    }

    private static TaskStackBuilder createTaskStackBuilder() {
        return AppNavigator.buildHomeTaskStack();
    }

    /**
     * Creates a new AnalyticsModule on each init call.
     */
    private static RateAppDialogModule createStartupCallback() {
        return new AnalyticsModule();
    }

}
