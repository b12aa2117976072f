/*
 * Term row: binds the background, focus label, step number, context formula, explain controls,
 * rule and learn-why link, and shows its separator only for boundary nodes.
 */
package com.pelnenix.math.features.sbs.node.holder.v;

import android.view.View;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class TermStepHolder extends BaseStepHolder {

    private View edgeSeparator = null;

    public TermStepHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);

        edgeSeparator = view.findViewById(R.id.edgeSeparator);
    }

    @Override
    public void render(NodeDetails item) {
        super.render(item);

        bindFocus();
        bindStepNumber();
        bindContextFormula();
        // Passing true marks the row as a term, so hidden items get Got it instead of Explain.
        bindExplain(item.isHidden(), true);

        bindRule(item.getRule());
        bindLearnWhy(item.getRule());

        edgeSeparator.setVisibility(item.getNode().isBoundary() ? View.VISIBLE : View.GONE);
    }
}
