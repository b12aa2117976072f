/*
 * Step holder whose render adds nothing to its parent's, so a row bound through it only gets the
 * node's background colour from BaseStepHolder.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;

import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.node.holder.v.BaseStepHolder;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class DelegatingNodeHolder extends BaseStepHolder {

    public DelegatingNodeHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);
    }

    @Override
    public void render(NodeDetails item) {
        super.render(item);
    }
}
