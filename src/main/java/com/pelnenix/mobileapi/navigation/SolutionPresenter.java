/*
 * Passes solution content to a subclass. Params arrive as SolutionData and are logged as JSON.
 * When params are present they go to onSolution and the handler returns true; when they are absent
 * it returns false.
 */
package com.pelnenix.mobileapi.navigation;

import android.app.Activity;

import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.navigation.ActivityNavigationHandler;
import com.pelnenix.sdk.kermit.navigation.NavigationParams;
import com.pelnenix.sdk.log.Logger;
import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

public abstract class SolutionPresenter extends ActivityNavigationHandler {

    public SolutionPresenter(Activity activity) {
        super(activity, SolutionData.class);
    }

    @Override
    protected boolean handleWithParams(NavigateOptions navigateOptions, Object untypedParams) {
        SolutionData params = (SolutionData) untypedParams;
        String paramsStr = params != null ? params.toString() : "{}";
        Logger.d("[%s]", paramsStr);
        if (params == null) {
            return false;
        }
        onSolution(params);
        return true;
    }

    @Override
    public String getKey() {
        return PageType.SOLUTION.name();
    }

    protected abstract void onSolution(SolutionData params);

    @Instrumented
    public static class SolutionData extends NavigationParams {
        public String title;
        public String solutionId;
        public String content;
        public String imageUrl;

        /**
         * The protected no-argument constructor limits direct creation to this package and to
         * subclasses.
         */
        protected SolutionData() {}

        @Override
        public String toString() {
            // Serializes this object through Gson, so the log shows its fields as JSON. With only
            // title "T" and solutionId "7" set, it prints {"title":"T","solutionId":"7"}, because
            // Gson skips null fields by default.
            return GsonInstrumentation.toJson(new Gson(), this);
        }
    }
}
