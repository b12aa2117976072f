/*
 * Adapts an ApiResponse into the SbsNodeProvider view of a solution, and every getter reads from
 * one Solution taken from the response's data. Steps form a tree, and an int[] path picks one step
 * by child index at each level, walked recursively by findStep. getVariableNames gathers rule ids
 * across the whole tree. The text getters map onto solution fields such as the label, the engine
 * major version, and the approach name or id.
 */
package com.pelnenix.math.features.sbs.solution;

import android.content.Context;
import android.text.TextUtils;

import com.pelnenix.math.features.approaches.FormulaVariable;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.model.Rule;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.math.features.sbs.model.Step;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

public class SolutionDataImpl implements SbsNodeProvider {

    private final Context context;
    private final ApiResponse input;
    private final Solution solution;

    public SolutionDataImpl(Context context, ApiResponse apiResponse) {
        this.context = context;
        this.input = apiResponse;
        // Substituting an empty Solution keeps solution non-null for every getter below, even when
        // the response carries no data.
        this.solution = apiResponse.getData() == null ? new Solution() : apiResponse.getData();
    }

    /**
     * Returns the children of the step at path, or null when the path or the top-level step list
     * is missing; for {1, 0} that is the children of the first child of the second top-level step.
     */
    @Override
    public List<Step> getStepsAt(int[] path) {
        if (!isPathValid(path)) {
            return null;
        }
        return findStep(solution.getSteps(), path).getSteps();
    }

    /**
     * Same lookup as getStepsAt but returns the step itself; path must hold at least one index,
     * and an index outside a list makes List.get throw.
     */
    @Override
    public Step findStep(int[] path) {
        if (isPathValid(path)) {
            return solution != null ? findStep(solution.getSteps(), path) : null;
        }
        return null;
    }

    /**
     * Ready means the solution has a non-empty result string; getResultText returns null unless
     * this holds.
     */
    @Override
    public boolean isReady() {
        return solution != null && !TextUtils.isEmpty(solution.getResult());
    }

    /**
     * True when the solution has at least one top-level step.
     */
    @Override
    public boolean isExpanded() {
        final Solution solution = this.solution;
        List<Step> steps = solution.getSteps();
        return solution != null
                && steps != null
                && !steps.isEmpty();
    }

    @Override
    public String getInputLabel() {
        return solution.getLabel();
    }

    @Override
    public String getInputHint() {
        return solution.getSolutionUuid();
    }

    /**
     * Returns the distinct rule ids found at any depth of the step tree. The map keys remove
     * duplicates, so the order follows HashMap iteration rather than step order. The list is empty
     * when there are no steps.
     */
    @Override
    public List<String> getVariableNames() {
        Map<String, String> rules = new HashMap<>();
        if (isExpanded()) {
            List<Step> steps = solution.getSteps();
            if (steps != null && !steps.isEmpty()) {
                collectRules(steps, rules);
            }
        }
        List<String> variables = new ArrayList<>();
        variables.addAll(rules.keySet());
        return variables;
    }

    @Override
    public ApiResponse getModel() {
        return input;
    }

    /**
     * Returns the math engine's major version as text; the presenter passes this value on as the
     * version for explanations and definitions.
     */
    @Override
    public String getQuestionText() {
        return String.valueOf(solution.getMathEngineVersion().getMajorVersion());
    }

    @Override
    public String getResultText() {
        return isReady() ? solution.getResult() : null;
    }

    @Override
    public Approach.Method getMethod() {
        return input != null && solution != null ? solution.getMethod() : null;
    }

    @Override
    public @NotNull String getGraphExpression() {
        return solution.getLabel();
    }

    @Override
    public String getHelpText() {
        Approach approach = solution.getApproach();
        return approach == null
                ? ""
                : approach.getApproachName();
    }

    /**
     * Returns the approach id, or an empty string when no approach is set; getHelpText does the
     * same with the approach name.
     */
    @Override
    public @NotNull String getFormulaText() {
        return solution.getApproach() == null
                ? ""
                : solution.getApproach().getApproachId();
    }

    @Override
    public String getTitle() {
        FormulaVariable title = solution.getFormulaVariable();
        return title == null
                ? null
                : title.getName();
    }

    @Override
    public Solution getSolution() {
        return solution;
    }

    /**
     * Checks only for nulls, not whether the indices fit the list sizes.
     */
    private boolean isPathValid(int[] path) {
        return path != null && solution != null && solution.getSteps() != null;
    }

    /**
     * Walks the tree depth-first, recording a step's rule before its children, so when two steps
     * share an id the text met last in that order is kept.
     */
    private void collectRules(List<Step> steps, Map<String, String> rules) {
        if (steps == null || steps.isEmpty()) {
            return;
        }
        for (Step step : steps) {
            final Rule rule = step.getRule();
            if (rule != null && !TextUtils.isEmpty(rule.getId())) {
                rules.put(rule.getId(), rule.getText());
            }
            collectRules(step.getSteps(), rules);
        }
    }

    /**
     * Uses the first index at each level and recurses on the rest: for {2, 1} it takes
     * subSteps.get(2), then child 1 of that step. copyOfRange leaves the caller's array unchanged.
     */
    private Step findStep(List<Step> subSteps, int[] path) {
        if (path.length == 1) {
            return subSteps.get(path[0]);
        }
        List<Step> steps = subSteps.get(path[0]).getSteps();
        return findStep(steps, Arrays.copyOfRange(path, 1, path.length));
    }

}
