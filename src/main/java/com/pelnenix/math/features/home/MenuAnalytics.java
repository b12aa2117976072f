/*
 * Records home menu views as analytics events. trackMenuView builds a map keyed by the MenuParam
 * values and sends it under the MenuEvent name through the analyticsService inherited from
 * BaseAnalyticsTracker. REGISTERED and UNREGISTERED are status strings available to callers.
 */
package com.pelnenix.math.features.home;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MenuAnalytics extends BaseAnalyticsTracker {

    public static final String REGISTERED = "registered";
    public static final String UNREGISTERED = "unregistered";

    @Inject
    public MenuAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * Both parameters are passed through unchanged. For example, trackMenuView(REGISTERED, "x")
     * logs "Menu.view" with status=registered and open=x.
     */
    public void trackMenuView(String status, String open) {
        Map<String, String> params = new HashMap<>();
        params.put(MenuEvent.MenuParam.PARAM_STATUS.getValue(), status);
        params.put(MenuEvent.MenuParam.PARAM_OPEN.getValue(), open);
        analyticsService.logEvent(MenuEvent.EVENT_NAME.getValue(), params);
    }

    public enum MenuEvent {
        EVENT_NAME("Menu.view");

        private final String value;

        MenuEvent(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
        public enum MenuParam {
            PARAM_STATUS("status"),
            PARAM_OPEN("open");

            private final String value;

            MenuParam(String value) {
                this.value = value;
            }

            public String getValue() {
                return value;
            }
        }
    }

}
