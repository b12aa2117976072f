/*
 * Builds analytics events for latex rendering failures in four places: approaches, step-by-step
 * solutions, history and definitions. Each report method fills a map keyed by AnalyticsParam
 * labels, always with the formula, the renderer engine resolved from config and an error message.
 * It then logs the map under the matching AnalyticsEvent label. reportSbsError also reads the
 * session and context set through setSbsState, so that method has to be called first.
 */
package app.math.latex;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseErrorAnalytics;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeProvider;
import com.pelnenix.sdk.analytics.AnalyticsService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Reports latex rendering errors of approaches, step-by-step solutions,
 * history and definitions to analytics.
 */

public class LatexAnalyticsReporter extends BaseErrorAnalytics {

    private final Context context;

    /**
     * Set only by setSbsState and null until then; reportSbsError reads both of these fields.
     */
    private NodeProvider sbsSession;

    private SbsNodeProvider sbsContext;

    /**
     * Event names sent to analytics, one for each place where rendering can fail.
     */
    public enum AnalyticsEvent {
        Approaches("Error.Renderer.Approaches.View"),
        SBS("Error.Renderer.SBS.View"),
        History("Error.Renderer.History.View"),
        Definition("Error.Renderer.Definition.View");

        private final String label;

        AnalyticsEvent(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    /**
     * Parameter keys of the events. The label strings are what analytics receives, so changing one
     * changes the reported key.
     */
    public enum AnalyticsParam {
        Engine("Engine"),
        Formula("Formula"),
        StepFormula("StepFormaula"),
        Error("Latex error"),
        Total("Total"),
        Level("Level"),
        Step("Step"),
        Approach("Approach");

        private final String label;

        AnalyticsParam(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    @Inject
    public LatexAnalyticsReporter(Context context, AnalyticsService analyticsService) {
        super(analyticsService);
        this.context = context;
    }

    public void setSbsState(@NonNull NodeProvider sbsSession, @NonNull SbsNodeProvider sbsContext) {
        this.sbsSession = sbsSession;
        this.sbsContext = sbsContext;
    }

    public void reportDefinitionError(@Nullable Throwable throwable, String formula) {
        // The engine is the key of the renderer type that LatexViewTypeResolver picks from config,
        // or of its default type.
        String engine = LatexViewTypeResolver.resolve(context).getKey();
        // A null throwable is reported with the undefined-error string from resources; otherwise
        // the exception's message is used as it is, and that may itself be null.
        String error = throwable == null ? context.getString(R.string.undefined_latex_error) : throwable.getMessage();

        Map<String, String> parameters = new HashMap<>();
        parameters.put(AnalyticsParam.Formula.getLabel(), formula);
        parameters.put(AnalyticsParam.Engine.getLabel(), engine);
        parameters.put(AnalyticsParam.Error.getLabel(), error);

        analyticsService.logEvent(AnalyticsEvent.Definition.getLabel(), parameters);
    }

    public void reportHistoryError(@Nullable Throwable throwable, String latex) {
        String error = throwable == null ? context.getString(R.string.undefined_latex_error) : throwable.getMessage();
        String engine = LatexViewTypeResolver.resolve(context).getKey();

        Map<String, String> parameters = new HashMap<>();
        parameters.put(AnalyticsParam.Formula.getLabel(), latex);
        parameters.put(AnalyticsParam.Engine.getLabel(), engine);
        parameters.put(AnalyticsParam.Error.getLabel(), error);
        parameters.put(AnalyticsParam.Error.getLabel(), error);

        analyticsService.logEvent(AnalyticsEvent.History.getLabel(), parameters);
    }

    public void reportApproachesError(@Nullable Throwable throwable, String latex) {
        String engine = LatexViewTypeResolver.resolve(context).getKey();
        String error = throwable == null ? context.getString(R.string.undefined_latex_error) : throwable.getMessage();

        Map<String, String> parameters = new HashMap<>();
        parameters.put(AnalyticsParam.Formula.getLabel(), latex);
        parameters.put(AnalyticsParam.Engine.getLabel(), engine);
        parameters.put(AnalyticsParam.Error.getLabel(), error);

        analyticsService.logEvent(AnalyticsEvent.Approaches.getLabel(), parameters);
    }

    public void reportSbsError(@Nullable Throwable throwable, Node data, SbsNodeType type) {
        String formula = sbsContext.getInputLabel();
        String stepFormula = data.getText(type);
        // The node path is reported twice: for a path 0, 2, 1 the step is "[0, 2, 1]" and the
        // level is "3".
        String step = Arrays.toString(data.getPath());
        int level = data.getPath().length;
        // The total is the count reported by the step-by-step session.
        int total = sbsSession.count();
        String approach = sbsContext.getHelpText();
        String engine = LatexViewTypeResolver.resolve(context).getKey();
        String error = throwable == null ? context.getString(R.string.undefined_latex_error) : throwable.getMessage();

        Map<String, String> parameters = new HashMap<>();
        parameters.put(AnalyticsParam.Formula.getLabel(), formula);
        parameters.put(AnalyticsParam.StepFormula.getLabel(), stepFormula);
        parameters.put(AnalyticsParam.Step.getLabel(), step);
        parameters.put(AnalyticsParam.Level.getLabel(), String.valueOf(level));
        parameters.put(AnalyticsParam.Total.getLabel(), String.valueOf(total));
        parameters.put(AnalyticsParam.Approach.getLabel(), approach);
        parameters.put(AnalyticsParam.Engine.getLabel(), engine);
        parameters.put(AnalyticsParam.Error.getLabel(), error);

        analyticsService.logEvent(AnalyticsEvent.SBS.getLabel(), parameters);
    }
}
