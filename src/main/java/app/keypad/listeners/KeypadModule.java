/*
 * Dagger module that builds the keypad analytics object by wrapping the injected analytics
 * service.
 */
package app.keypad.listeners;

import com.pelnenix.math.features.keypad.lib.KeypadAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import dagger.Module;
import dagger.Provides;

@Module
public class KeypadModule {

    @Provides
    KeypadAnalytics provideKeypad(AnalyticsService analyticsService) {
        return new KeypadAnalytics(analyticsService);
    }

}
