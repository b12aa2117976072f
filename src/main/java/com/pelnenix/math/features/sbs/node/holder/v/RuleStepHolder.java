/*
 * Rule row: binds the background, the rule view or text, the explain button, the learn-why link,
 * the term, the focus label, the step number and the context formula.
 */
package com.pelnenix.math.features.sbs.node.holder.v;

import android.view.View;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class RuleStepHolder extends BaseStepHolder {

    private View edgeSeparator = null;

    public RuleStepHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);

        edgeSeparator = view.findViewById(R.id.edgeSeparator);
    }

    @Override
    public void render(NodeDetails item) {
        super.render(item);

        bindRule(item.getRule());
        // Passing false means hidden items get Explain rather than Got it.
        bindExplain(item.isHidden(), false);

        bindLearnWhy(item.getRule());

        bindTerm();

        bindFocus();
        bindStepNumber();
        bindContextFormula();

        // Unlike the edge and term rows, this separator follows selectability: it is shown only
        // when the item is not selectable.
        edgeSeparator.setVisibility(item.isSelectable() ? View.GONE : View.VISIBLE);
    }
}
