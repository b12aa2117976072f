/*
 * Logs review feedback to AnalyticsService under the event names in ReviewEvent. A positive review
 * sends only the formula. A negative review sends the formula, a bracketed list of the selected
 * reasons' comments, and the "other" text, each under a key labelled by SbsAnalytics.AnalyticsKey.
 */
package com.pelnenix.math.features.review;

import android.text.TextUtils;

import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.math.features.review.model.ReviewReasonSelection;
import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ReviewAnalytics extends BaseErrorAnalytics {
    private static final String NOTHING_ENTERED = "nothing was entered";

    /**
     * The event names are the literal strings sent to the analytics backend.
     */
    public enum ReviewEvent {
        ReviewPositive("Feedback.Positive.tap"),
        ReviewNegative("Feedback.Negative.tap");

        private final String eventName;

        ReviewEvent(String eventName) {
            this.eventName = eventName;
        }

        public String getEventName() {
            return eventName;
        }
    }

    @Inject
    public ReviewAnalytics(
            final AnalyticsService analyticsService
    ) {
        super(analyticsService);
    }

    public void trackPositive(final String enteredFormula) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(SbsAnalytics.AnalyticsKey.Formula.getLabel(), enteredFormula);
        analyticsService.logEvent(ReviewEvent.ReviewPositive.getEventName(), eventParams);
    }

    public void trackNegative(final String sbsFormula,
                              final List<ReviewReasonSelection> reviewReasonSelections,
                              final ReviewReasonSelection otherComments) {
        Map<String, String> eventParams = new HashMap<>();
        eventParams.put(SbsAnalytics.AnalyticsKey.Formula.getLabel(), sbsFormula);
        eventParams.put(SbsAnalytics.AnalyticsKey.Answers.getLabel(), formatAnswers(reviewReasonSelections));
        eventParams.put(SbsAnalytics.AnalyticsKey.Other.getLabel(), formatOtherText(otherComments));
        analyticsService.logEvent(ReviewEvent.ReviewNegative.getEventName(), eventParams);
    }

    private String formatOtherText(final ReviewReasonSelection otherComments) {
        // The text is quoted only when the reason is selected and its comment is non-empty. For
        // example, selected with "too hard" gives "\"too hard\""; anything else gives
        // NOTHING_ENTERED.
        return otherComments.isSelected() && !TextUtils.isEmpty(otherComments.getComment())
                ? "\"" + otherComments.getComment() + "\""
                : NOTHING_ENTERED;
    }

    /**
     * Quotes each selected reason's comment and joins them with commas. For example, selected
     * "slow", unselected "x" and selected "wrong" give ["slow","wrong"]. A null comment becomes
     * "null" inside the quotes.
     */
    private String formatAnswers(final List<ReviewReasonSelection> reviewReasonSelections) {
        String result = "[";
        for (ReviewReasonSelection reason : reviewReasonSelections) {
            if (reason.isSelected()) {
                String reasonWrapping = "\"" + reason.getComment() + "\"";
                result += reasonWrapping + ",";
            }
        }
        // Removes the trailing comma left by the loop. With nothing selected the string is just
        // "[", so the result is "[]".
        if (result.endsWith(",")) {
            result = result.substring(0, result.length() - 1);
        }
        return result + "]";
    }

}
