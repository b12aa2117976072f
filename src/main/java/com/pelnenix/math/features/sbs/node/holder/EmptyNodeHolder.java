/*
 * Step holder whose render does nothing and skips even the base background binding, so its views
 * keep whatever state the layout or a previous bind left.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;

import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.node.holder.v.BaseStepHolder;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class EmptyNodeHolder extends BaseStepHolder {

    public EmptyNodeHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);
    }

    @Override
    public void render(NodeDetails item) {
    }
}
