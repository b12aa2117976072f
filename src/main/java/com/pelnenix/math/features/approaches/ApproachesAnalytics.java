/*
 * Sends approach-screen analytics through the inherited analyticsService. The Track methods map a
 * user action to a fixed event label. A plain formula event carries only the formula. A selection
 * event is built from an ApproachesResponse and records the term, the variable count, the selected
 * and default variable names, all approach names and the chosen approach. Core math errors go
 * through the base class's trackError under their own event label.
 */
package com.pelnenix.math.features.approaches;

import android.content.Context;

import androidx.annotation.NonNull;

import app.math.di.MathException;

import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ApproachesAnalytics extends BaseErrorAnalytics {
    private final static String tag = "i";
    /**
     * Two characters long, which is why joinApproachNames drops the final two characters.
     */
    private static final String separator = " ,";

    /**
     * Not set by the constructor; ApproachesAnalyticsFactory and the members injector assign it
     * after construction.
     */
    @Inject
    Context context;

    @Inject
    public ApproachesAnalytics(AnalyticsService analyticsService) {
        super(analyticsService);
    }

    /**
     * Each event's label is the name sent to the analytics service.
     */
    public enum ApproachesAnalyticsEvent {
        Selection("Approach.Selection.tap"),
        Edit("Approach.edit.tap"),
        Retake("Approach.retake.tap"),
        Error("ErrorMessageCoreAPI.View"),
        KeypadGo("Keypad.Go.Tap"),
        CameraGo("Camera.Go.Tap");

        private final String label;

        ApproachesAnalyticsEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return this.label;
        }

        /**
         * Parameter keys used in event maps; each label is the key string actually stored.
         */
        public enum ApproachesAnalyticsParam {
            Formula("Formula"),
            Variables("Number of Variables"),
            Variable("Variable selected"),
            Default("Default variable"),
            Approaches("List of approaches"),
            Approach("Approach selected");

            private final String label;

            ApproachesAnalyticsParam(String label) {
                this.label = label;
            }

            public String getLabel() {
                return this.label;
            }
        }
    }

    public void trackSelection(@NonNull ApproachesResponse approachesResponse) {
        trackEventWithResponse(ApproachesAnalyticsEvent.Selection, approachesResponse);
    }
    public void trackEdit(@NonNull String formula) {
        trackEventWithText(ApproachesAnalyticsEvent.Edit, formula);
    }
    public void trackKeypadGo(@NonNull String formula) {
        trackEventWithText(ApproachesAnalyticsEvent.KeypadGo, formula);
    }
    public void trackRetake(@NonNull String formula) {
        trackEventWithText(ApproachesAnalyticsEvent.Retake, formula);
    }
    public void trackCameraGo(@NonNull String formula) {
        trackEventWithText(ApproachesAnalyticsEvent.CameraGo, formula);
    }

    /**
     * Null-safe for the variable list and for the selected and default variables and approach,
     * which are all recorded as 0 or an empty string when missing.
     */
    public void trackEventWithResponse(@NonNull ApproachesAnalyticsEvent event,
                                       @NonNull ApproachesResponse approachesResponse) {
        Map<String, String> params = new HashMap<>();
        List<FormulaVariable> variableList = approachesResponse.getData().getVariables();
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Formula.getLabel(),approachesResponse.getTerm());
        // The count is stored as a string; for example, two variables give "2".
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Variables.getLabel(), String.valueOf(variableList == null ? 0 : variableList.size()));
        // The variable chosen on this response, next to the default one carried in its data below.
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Variable.getLabel(), variableName(approachesResponse.getFormulaVariable()));
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Default.getLabel(), variableName(approachesResponse.getData().getFormulaVariable()));
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Approaches.getLabel(), joinApproachNames(approachesResponse.getData().getApproaches()));
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Approach.getLabel(), approachName(approachesResponse.getApproach()));
        analyticsService.logEvent(event.getLabel(), params);
    }
    /**
     * Used by the edit, keypad, retake and camera actions, and records only the formula text.
     */
    public void trackEventWithText(@NonNull ApproachesAnalyticsEvent event, @NonNull String formula) {
        Map<String, String> params = new HashMap<>();
        params.put(ApproachesAnalyticsEvent.ApproachesAnalyticsParam.Formula.getLabel(),formula);
        analyticsService.logEvent(event.getLabel(), params);
    }

    /**
     * The exception's category becomes the analytics error name, and its message becomes the error
     * message.
     */
    public void trackErrorEvent(MathException exception) {
        trackError(ApproachesAnalyticsEvent.Error.getLabel(), exception.errorCategory, exception.errorMessage);
    }
    private String variableName(FormulaVariable formulaVariable) {
        return formulaVariable == null ? "" : formulaVariable.getName();
    }
    private String approachName(Approach approach) {
        return approach == null ? "" : approach.getApproachName();
    }
    /**
     * Appends each name followed by the separator, then removes the trailing two characters. For
     * example, approaches named A and B build "A ,B ," and return "A ,B".
     */
    private String joinApproachNames(List<Approach> approaches) {
        String approachNames = "";
        for (Approach approach : approaches) {
            approachNames += approachName(approach) + separator;
        }
        // An empty list returns "". A single approach with an empty name builds " ,", which has
        // length 2 and is returned unchanged.
        return approachNames.length() > 2 ? approachNames.substring(0, approachNames.length()-2) : approachNames;
    }
}
