/*
 * Supplies the base parameters that RateAppAnalyticsTracker copies before adding its trigger name.
 */
package app.dialog.rating;

import java.util.Map;

/**
 * Extra parameters sent with every rate-app dialog event.
 */
public interface AnalyticsParamsProvider {
    Map<String, String> getParams();
}
