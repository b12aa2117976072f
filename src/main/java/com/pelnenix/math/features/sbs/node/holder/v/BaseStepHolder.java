/*
 * Shared binding for solution-step rows: render paints the node background, and each subclass then
 * picks the bind helpers that suit its layout. Every view is looked up once in the constructor and
 * may be null, because each layout holds only some of the ids, so helpers return early when their
 * main view is missing. Term, rule, annotation and context formula parts come from the inherited
 * renderer as FrameLayouts that are moved into this row's containers. Explain, got-it and
 * learn-why taps go to the presenter. The helpers read the inherited item field rather than a
 * render argument, so that field must hold the node being drawn.
 */
package com.pelnenix.math.features.sbs.node.holder.v;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.model.Annotation;
import com.pelnenix.math.features.sbs.model.Rule;
import com.pelnenix.math.features.sbs.node.holder.StepViewHolder;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;
import app.math.latex.SbsNodeType;
import app.math.analytics.TriggerEvent;
import com.jakewharton.rxbinding2.view.RxView;

abstract public class BaseStepHolder extends StepViewHolder {

    /**
     * Each of these stays null when the inflated layout lacks the id, because findViewById then
     * returns null.
     */
    private @Nullable View rootContainer = null;

    private @Nullable ViewGroup annotationsViewGroup = null;
    private @Nullable TextView annotationsTextView = null;

    private @Nullable ViewGroup ruleViewGroup = null;
    private @Nullable TextView ruleTextView = null;

    private @Nullable ViewGroup termViewGroup = null;
    private @Nullable ViewGroup contextFormulaViewGroup = null;

    private @Nullable TextView explainTextView = null;
    private @Nullable TextView gotItTextView = null;
    private @Nullable LottieAnimationView loadLottieAnimationView = null;

    private @Nullable TextView learnWhyTextView = null;

    private @Nullable TextView focusTextView = null;
    private @Nullable TextView stepNumberTextView = null;

    private boolean isEnabled() {
        return true;
    }

    public BaseStepHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);

        rootContainer = view.findViewById(R.id.rootContainer);

        annotationsViewGroup = view.findViewById(R.id.annotationsViewGroup);
        annotationsTextView = view.findViewById(R.id.annotationsTextView);

        ruleViewGroup = view.findViewById(R.id.ruleViewGroup);
        ruleTextView = view.findViewById(R.id.ruleTextView);

        termViewGroup = view.findViewById(R.id.termViewGroup);
        contextFormulaViewGroup = view.findViewById(R.id.contextFormulaViewGroup);

        explainTextView = view.findViewById(R.id.explainTextView);
        gotItTextView = view.findViewById(R.id.gotItTextView);
        loadLottieAnimationView = view.findViewById(R.id.loadLottieAnimationView);

        learnWhyTextView = view.findViewById(R.id.learnWhyTextView);

        focusTextView = view.findViewById(R.id.focusTextView);
        stepNumberTextView = view.findViewById(R.id.stepNumberTextView);
    }

    /**
     * Records the tap as a rate-us trigger before asking the presenter to open the explanation for
     * the current node.
     */
    private void onExplainWhyClicked() {
        presenter.getRateUsManager().notifyTriggerEvent(TriggerEvent.EXPLAIN_LEARN_WHY_CLICKED);
        presenter.openLearnWhy(item.getNode());
    }

    @Override
    public void render(NodeDetails item) {
        bindBackground(item);
    }

    /**
     * The colour comes from the node's background value through its colour resource; a layout
     * without rootContainer is left untouched.
     */
    protected void bindBackground(NodeDetails item) {
        if (rootContainer == null) return;

        Node node = item.getNode();
        Node.NodeBackground background = node.getBackground();

        rootContainer.setBackgroundColor(ContextCompat.getColor(getContext(), background.getColorRes()));
    }

    /**
     * Shows the focus label only when the node has non-null text for the ContextFormula type, and
     * otherwise removes it from the layout.
     */
    protected void bindFocus() {
        if (focusTextView == null) return;
        boolean visibility = item.getNode().getText(SbsNodeType.ContextFormula) != null;
        focusTextView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    protected void bindStepNumber() {
        if (stepNumberTextView == null) return;

        boolean hasStepTitle = !TextUtils.isEmpty(item.getStepTitle());
        Node node = item.getNode();

        // With a title such as 3, the label is the formatted step string. An empty or null title
        // gives an empty label, yet a top-level node still keeps that label visible.
        String text = hasStepTitle ? context.getString(R.string.step, item.getStepTitle()) : "";
        stepNumberTextView.setText(text);

        // The step number is shown only for top-level nodes
        int visibility = node.isTopLevel() ? View.VISIBLE : View.GONE;
        stepNumberTextView.setVisibility(visibility);
    }

    void bindTerm() {
        bindViewGroup(termViewGroup, item.getNode(), SbsNodeType.Term);
    }

    void bindAnnotation(@Nullable Annotation annotation) {
        bindTextOrView(
                annotation == null ? null : annotation.getText(),
                annotationsViewGroup,
                annotationsTextView,
                item.getNode(),
                SbsNodeType.Annotation);
    }

    void bindRule(@Nullable Rule rule) {
        bindTextOrView(
                rule == null ? null : rule.getText(),
                ruleViewGroup,
                ruleTextView,
                item.getNode(),
                SbsNodeType.Rule);
    }

    /**
     * Fills one slot with a rendered view in wrapViewGroup, falling back to plain text in
     * notWrapTextView. notWrapTextView is not null-checked, so a layout that has the group must
     * also have the text view.
     */
    void bindTextOrView(String text, ViewGroup wrapViewGroup, TextView notWrapTextView,
                                Node node, SbsNodeType nodeType) {
        if (wrapViewGroup == null) return;

        FrameLayout viewNode = renderer.renderStep(node, nodeType);
        if (viewNode != null) {
            notWrapTextView.setVisibility(View.GONE);
            wrapViewGroup.setVisibility(View.VISIBLE);

            // A view can have only one parent, so a rendered view attached to another container is
            // detached first; removeAllViews clears that whole container, not just this view.
            if (viewNode.getParent() != null) {
                ViewGroup parent = (ViewGroup) viewNode.getParent();
                if (parent != wrapViewGroup) parent.removeAllViews();
            }

            // Example: the group holds view A and the renderer returns B, so the group is cleared
            // and B is added; if it already holds B, nothing is added again.
            boolean diff = wrapViewGroup.getChildCount() > 0 && wrapViewGroup.getChildAt(0) != viewNode;
            if (diff) {
                wrapViewGroup.removeAllViews();
            }

            if (wrapViewGroup.getChildCount() == 0) {
                wrapViewGroup.addView(viewNode);
            }
        } else if (!TextUtils.isEmpty(text)) {
            wrapViewGroup.setVisibility(View.GONE);

            notWrapTextView.setVisibility(View.VISIBLE);
            notWrapTextView.setText(text);
        } else {
            wrapViewGroup.setVisibility(View.GONE);
            notWrapTextView.setVisibility(View.GONE);
        }

        // The group's final visibility depends only on whether a view was rendered, whatever the
        // branches above set.
        wrapViewGroup.setVisibility(viewNode == null ? View.GONE : View.VISIBLE);
    }

    void bindContextFormula() {
        bindViewGroup(contextFormulaViewGroup, item.getNode(), SbsNodeType.ContextFormula);
    }

    void bindLearnWhy(Rule rule) {
        TextView learnWhyTextView = this.learnWhyTextView;
        if (learnWhyTextView == null) return;

        boolean others = rule != null;
        learnWhyTextView.setVisibility(others ? View.VISIBLE : View.GONE);
        // With no rule the listener is cleared, so a listener from an earlier bind does not remain
        // on the link.
        this.learnWhyTextView.setOnClickListener(others ? v -> onExplainWhyClicked() : null);
    }

    /**
     * Same reparenting as bindTextOrView but with no text fallback: when no view is rendered, the
     * group is simply hidden.
     */
    void bindViewGroup(ViewGroup viewGroup, Node node, SbsNodeType nodeType) {
        if (viewGroup == null) return;

        FrameLayout viewNode = renderer.renderStep(node, nodeType);
        viewGroup.setVisibility(viewNode == null ? View.GONE : View.VISIBLE);
        if (viewNode == null) return;

        if (viewNode.getParent() != null) {
            ViewGroup parent = (ViewGroup) viewNode.getParent();
            if (parent != viewGroup) parent.removeAllViews();
        }

        boolean diff = viewGroup.getChildCount() > 0 && viewGroup.getChildAt(0) != viewNode;
        if (diff) {
            viewGroup.removeAllViews();
        }

        if (viewGroup.getChildCount() == 0) {
            // A newly added view gets full-width, wrap-height LinearLayout params, which replace
            // the params it carried.
            viewNode.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            viewGroup.addView(viewNode);
        }
    }

    /**
     * When isEnabled is false, both buttons are hidden. Otherwise isTerm picks Got it for terms
     * and Explain for the rest, and INVISIBLE keeps their space. Only explainTextView is
     * null-checked, so a layout that has it must also have gotItTextView and
     * loadLottieAnimationView.
     */
    void bindExplain(boolean isEnabled, boolean isTerm) {
        if (explainTextView == null) return;

        // Restore lottie view state
        loadLottieAnimationView.setVisibility(View.INVISIBLE);

        if (!isEnabled) {
            gotItTextView.setVisibility(View.INVISIBLE);
            explainTextView.setVisibility(View.INVISIBLE);
            return;
        }

        gotItTextView.setVisibility(isTerm ? View.VISIBLE : View.INVISIBLE);
        explainTextView.setVisibility(isTerm ? View.INVISIBLE : View.VISIBLE);

        // A tap hides the button and shows the loading animation in its place; clearing the click
        // listener detaches the one RxView installed, so later taps emit nothing.
        presenter.addDisposable(RxView.clicks(gotItTextView).subscribe(v -> {
            gotItTextView.setOnClickListener(null);
            gotItTextView.setVisibility(View.INVISIBLE);
            loadLottieAnimationView.setVisibility(View.VISIBLE);
            gotItTextView.setOnClickListener(null);

            presenter.gotIt(item.getNode()).subscribe();
        }));

        // Same flow for Explain, which first records the rate-us trigger and then subscribes to
        // presenter.explain for the current node.
        presenter.addDisposable(RxView.clicks(explainTextView).subscribe(v -> {
            presenter.getRateUsManager().notifyTriggerEvent(TriggerEvent.EXPLAIN_LEARN_WHY_CLICKED);

            explainTextView.setOnClickListener(null);
            explainTextView.setVisibility(View.INVISIBLE);
            loadLottieAnimationView.setVisibility(View.VISIBLE);
            explainTextView.setOnClickListener(null);

            presenter.explain(item.getNode()).subscribe();
        }));
    }
}
