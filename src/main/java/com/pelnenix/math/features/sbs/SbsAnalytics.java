/*
 * Sends step-by-step solution screen events to the shared AnalyticsService. Each track method
 * either sends a bare event name or builds a string-to-string parameter map and logs it. The
 * nested enums hold the exact event names, parameter keys and label values sent, so renaming a
 * label changes what is reported.
 */
package com.pelnenix.math.features.sbs;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SbsAnalytics extends BaseErrorAnalytics {

    @Inject
    public SbsAnalytics(AnalyticsService analyticsService) {

        super(analyticsService);
    }

    /**
     * A thin wrapper over analyticsService.trackEvent with no parameters.
     */
    private void trackEvent(String event) {

        analyticsService.trackEvent(event);
    }

    /**
     * The change method and close target are added only when present, but the formula always is.
     * For example, null, X and "x+1" send {Close: "X", Formula: "x+1"}.
     */
    public void trackCloseMethod(@Nullable String changeMethod, @Nullable CloseTarget closeTarget, String formula) {

        Map<String, String> parameters = new HashMap<>();

        if (!TextUtils.isEmpty(changeMethod)) {
            parameters.put(AnalyticsKey.ChangeMethod.getLabel(), changeMethod);
        }

        if (closeTarget != null) {
            parameters.put(AnalyticsKey.Close.getLabel(), closeTarget.getLabel());
        }

        parameters.put(AnalyticsKey.Formula.getLabel(), formula);

        analyticsService.logEvent(AnalyticsEvent.CloseMethod.getLabel(), parameters);
    }

    public void trackTapDim() {

        analyticsService.trackEvent(AnalyticsEvent.TapDim.getLabel());
    }

    public void trackViewSteps(String formula) {

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AnalyticsKey.Formula.getLabel(), formula);
        analyticsService.logEvent(AnalyticsEvent.ViewSteps.getLabel(), parameters);
    }

    public void trackViewChangeMethod() {

        trackEvent(AnalyticsEvent.ViewChangeMethod.getLabel());
    }

    public void trackNonSubscriberView() {

        analyticsService.trackEvent(AnalyticsEvent.NonSubscriberView.getLabel());
    }

    public void trackSbsStartLoading() {

        // Sent through logEvent with an empty map rather than through trackEvent.
        analyticsService.logEvent(AnalyticsEvent.SbsStartLoading.getLabel(), new HashMap<>());
    }

    public void trackTapOutDialog() {

        analyticsService.trackEvent(AnalyticsEvent.TapOutDialog.getLabel());
    }

    public void trackTooltipViewed() {

        Map<String, String> parameters = new HashMap<>();

        // The Feature parameter is always "Start new formula", the only TooltipType.
        parameters.put(AnalyticsKey.Feature.getLabel(), TooltipType.StartNewFormula.label);

        analyticsService.logEvent(AnalyticsEvent.TooltipViewed.getLabel(), parameters);
    }

    public void trackShareFormula(String formula) {

        Map<String, String> parameters = new HashMap<>();
        parameters.put(AnalyticsKey.Formula.getLabel(), formula);

        analyticsService.logEvent(AnalyticsEvent.TapShareFormula.getLabel(), parameters);
    }

    public void trackInputTap() {

        analyticsService.trackEvent(AnalyticsEvent.InputTap.getLabel());
    }

    public void trackAchieveLevel() {

        // Goes through the service's Branch-specific method, sending the label "View the steps".
        analyticsService.logBranchAchieveLevel(AnalyticsEvent.AchieveLevel.getLabel());
    }

    public void trackTapExplain(String step, int level, int total, String approach) {

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AnalyticsKey.Step.getLabel(), step);
        // Numbers are sent as decimal strings. For example, level 2 of total 5 sends "2" and "5".
        parameters.put(AnalyticsKey.Level.getLabel(), String.valueOf(level));
        parameters.put(AnalyticsKey.Total.getLabel(), String.valueOf(total));
        parameters.put(AnalyticsKey.Approach.getLabel(), approach);

        analyticsService.logEvent(AnalyticsEvent.TapExplain.getLabel(), parameters);
    }

    public void trackTapDefinition() {

        analyticsService.trackEvent(AnalyticsEvent.TapDefinition.getLabel());
    }

    public void trackTapNewFormula(String position) {

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AnalyticsKey.Position.getLabel(), position);

        analyticsService.logEvent(AnalyticsEvent.TapNewFormula.getLabel(), parameters);
    }

    public void trackSbsEndLoading(String formula, boolean withGraph) {

        Map<String, String> parameters = new HashMap<>();

        parameters.put(AnalyticsKey.Formula.getLabel(), formula);
        // The graph key comes from GraphAnalytics, not from AnalyticsKey, and the flag is sent as
        // "true" or "false".
        parameters.put(GraphAnalytics.GraphAnalyticsProperties.PROPERTY_GRAPH.getValue(), String.valueOf(withGraph));

        analyticsService.logEvent(AnalyticsEvent.SbsEndLoading.getLabel(), parameters);
    }

    public enum CloseTarget {

        Dimmed("Dimmed"),
        X("X"),
        /**
         * Exist is reported with the label "select method", not its constant name.
         */
        Exist("select method");

        private final String label;

        CloseTarget(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum TooltipType {
        StartNewFormula("Start new formula");

        private final String label;

        TooltipType(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Labels sent as parameter keys. Only some of them are used by the methods above.
     */
    public enum AnalyticsKey {
        Formula("Formula"),
        Close("Close"),
        Graph("Graph"),
        Total("Total"),
        Level("Level"),
        Step("Step"),
        Approach("Approach"),
        ChangeMethod("Change method"),
        Position("Position"),
        Feature("Feature"),
        Answers("Answers"),
        Completed("Completed"),
        Channel("Channel"),
        Other("Other");

        private final String label;

        AnalyticsKey(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Labels sent as event names. AchieveLevel goes through logBranchAchieveLevel, while the
     * others go through trackEvent or logEvent.
     */
    public enum AnalyticsEvent {
        SbsStartLoading("SbSSolution.loading"),
        SbsEndLoading("SbSSolution.view"),
        InputTap("SbSSolution.inputDisplay.edit.tap"),
        CloseMethod("SbSSolution.changeMethodSection.close"),
        ViewChangeMethod("SbSSolution.changeMethodSection.view"),
        TapDefinition("SbSSolution.changeMethodSection.definition.tap"),
        TapExplain("SbSSolution.explain.tap"),
        NonSubscriberView("SbSSolution.nonSubscriber.view"),
        ViewSteps("SbSSolution.nonSubscriber.viewSteps.tap"),
        TapOutDialog("SbSSolution.nonSubscriber.viewTheAnswer.tapOut"),
        TapDim("SbSSolution.step.dimmed.tap"),
        TapNewFormula("SbSSolution.startNewFormula.Tap"),
        TapShareFormula("SbSSolution.share.tap"),
        TooltipViewed("fnd.Tool tip > viewed"),
        AchieveLevel("View the steps");

        private final String label;

        AnalyticsEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

}
