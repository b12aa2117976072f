/*
 * Sends keypad interaction events through the AnalyticsService inherited from
 * BaseAnalyticsTracker, with the instance built by dependency injection through its @Inject
 * constructor. Each track method builds a fresh string map keyed by names from the nested
 * AnalyticsParam enum and logs it under the name of the matching AnalyticsEvent constant.
 */
package com.pelnenix.math.features.keypad.lib;

import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.analytics.BaseAnalyticsTracker;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class KeypadAnalytics extends BaseAnalyticsTracker {

    @Inject
    public KeypadAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * Logs a DeleteTap event whose only parameter is the formula passed in.
     */
    public void trackDelete(String formula) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsEvent.AnalyticsParam.Formula.getParamName(), formula);
        analyticsService.logEvent(AnalyticsEvent.DeleteTap.getEventName(), params);
    }

    /**
     * Rows and columns arrive as strings and are logged exactly as given.
     */
    public void trackMatrixTap(String rows, String columns) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsEvent.AnalyticsParam.Rows.getParamName(), rows);
        params.put(AnalyticsEvent.AnalyticsParam.Columns.getParamName(), columns);
        analyticsService.logEvent(AnalyticsEvent.MatrixTap.getEventName(), params);
    }

    /**
     * Both the source and destination keypad names go into a single KeypadSwitch event.
     */
    public void trackKeypadSwitch(String source, String destination) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsEvent.AnalyticsParam.KeypadSource.getParamName(), source);
        params.put(AnalyticsEvent.AnalyticsParam.KeypadDestination.getParamName(), destination);
        analyticsService.logEvent(AnalyticsEvent.KeypadSwitch.getEventName(), params);
    }

    /**
     * Logs a Tap event that carries both the keypad name and the key name.
     */
    public void trackTap(String keypadName, String keyName) {
        Map<String, String> params = new HashMap<>();
        params.put(AnalyticsEvent.AnalyticsParam.Keypad.getParamName(), keypadName);
        params.put(AnalyticsEvent.AnalyticsParam.Key.getParamName(), keyName);
        analyticsService.logEvent(AnalyticsEvent.Tap.getEventName(), params);
    }

    /**
     * Each constant carries the dotted event name that is actually sent, while the parameter keys
     * in AnalyticsParam are spelled the same as their constants.
     */
    public enum AnalyticsEvent {

        Tap("Keypad.key.tap"),
        KeypadSwitch("Keypad.keypadSwitch.tap"),
        MatrixTap("Keypad.matrix.tap"),
        DeleteTap("Keypad.delete.tap");

        private final String eventName;

        AnalyticsEvent(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }

        public enum AnalyticsParam {
            KeypadSource("KeypadSource"),
            KeypadDestination("KeypadDestination"),
            Formula("Formula"),
            Keypad("Keypad"),
            Key("Key"),
            Rows("Rows"),
            Columns("Columns");

            private final String paramName;

            AnalyticsParam(String paramName) {
                this.paramName = paramName;
            }

            public String getParamName() {
                return paramName;
            }
        }
    }
}
