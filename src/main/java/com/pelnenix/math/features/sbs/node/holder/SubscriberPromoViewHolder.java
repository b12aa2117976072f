/*
 * Shows the subscriber promo row. The constructor sets the become-a-subscriber text and sends taps
 * to the presenter, so render only defers to BaseStepHolder.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;
import android.widget.TextView;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.node.holder.v.BaseStepHolder;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class SubscriberPromoViewHolder extends BaseStepHolder {

  public SubscriberPromoViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
    // Set once here rather than in render, because neither the text nor the click action depends
    // on the bound node.
    String promoString = getContext().getString(R.string.become_a_subscriber);
    TextView promoTextView = itemView.findViewById(R.id.promoTextView);
    promoTextView.setText(promoString);
    promoTextView.setOnClickListener(v -> presenter.onBecomeSubscriberClicked());
  }

  @Override public void render(NodeDetails item) {
    super.render(item);

  }
}
