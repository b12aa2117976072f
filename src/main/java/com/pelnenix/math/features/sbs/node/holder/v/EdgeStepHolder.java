/*
 * Boundary row: binds the base background, the annotation slot and the term slot, then shows its
 * separator line only when the node is a boundary. No rule or explain controls are bound here.
 */
package com.pelnenix.math.features.sbs.node.holder.v;

import android.view.View;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class EdgeStepHolder extends BaseStepHolder {

    private View edgeSeparator = null;

    public EdgeStepHolder(View view, SolutionPresenter presenter) {
        super(view, presenter);

        edgeSeparator = view.findViewById(R.id.edgeSeparator);
    }

    @Override
    public void render(NodeDetails item) {
        super.render(item);

        bindAnnotation(item.getAnnotation());
        bindTerm();

        edgeSeparator.setVisibility(item.getNode().isBoundary() ? View.VISIBLE : View.GONE);
    }
}
