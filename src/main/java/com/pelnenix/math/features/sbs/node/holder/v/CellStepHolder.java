/*
 * Full step row: after the base background it binds the focus label, step number, context formula,
 * separators, rule, term, annotation, explain button and learn-why link. Its own logic picks one
 * of two separators according to whether the item has a context formula, and colours the focus
 * separator with the inverted node background.
 */
package com.pelnenix.math.features.sbs.node.holder.v;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class CellStepHolder extends BaseStepHolder {

    private View cellSeparator = null;
    private View focusSeparator = null;

    public CellStepHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);
        cellSeparator = view.findViewById(R.id.cellSeparator);
        focusSeparator = view.findViewById(R.id.focusSeparator);
    }

    @Override
    public void render(NodeDetails item) {
        super.render(item);

        bindFocus();
        bindStepNumber();
        bindContextFormula();
        bindFocusSeparators(item.getContextFormula());

        bindRule(item.getRule());

        bindTerm();

        bindAnnotation(item.getAnnotation());

        // Explain is offered only for hidden items, and false selects Explain rather than Got it.
        bindExplain(item.isHidden(), false);

        bindLearnWhy(item.getRule());
    }

    @Override
    protected void bindBackground(NodeDetails item) {
        super.bindBackground(item);
    }

    private void bindFocusSeparators(String contextFormula) {
        boolean isInFocus = !TextUtils.isEmpty(contextFormula);
        boolean isFirstChild = item.getNode().isFirstChild();

        // A first child shows no separator at all, whatever its context formula.
        if (isFirstChild) {
            focusSeparator.setVisibility(View.GONE);
            cellSeparator.setVisibility(View.GONE);
            return;
        }

        // The focus separator uses the inverted background color
        Node.NodeBackground background = item.getNode().getBackground();
        Node.NodeBackground inverted = Node.NodeBackground.toggleInvert(background);
        focusSeparator.setBackgroundColor(ContextCompat.getColor(getContext(), inverted.getColorRes()));

        // Example: a context formula "x" shows the inverted-colour focus separator and hides the
        // cell one; a null or empty formula does the reverse.
        focusSeparator.setVisibility(isInFocus ? View.VISIBLE : View.GONE);
        cellSeparator.setVisibility(isInFocus ? View.GONE : View.VISIBLE);
    }
}
