/*
 * Non-subscriber row. It adds no fields or behavior of its own and leaves all rendering to
 * BaseStepHolder.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;

import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.node.holder.v.BaseStepHolder;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class NoneSubscriberViewHolder extends BaseStepHolder {

  public NoneSubscriberViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
  }

  @Override public void render(NodeDetails item) {
    super.render(item);
  }
}
