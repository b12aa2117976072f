/*
 * Shows the solving-method row: it sets the method name and wires the info icon and the method
 * container to the presenter and its method selection listener.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.solution.methods.MethodSelectionListener;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class MethodViewHolder extends StepViewHolder {

  private TextView methodNameText;
  private ImageView infoIcon;
  private View methodContainer;
  private MethodSelectionListener methodNavigator;

  public MethodViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
    infoIcon = itemView.findViewById(R.id.infoImageView);
    methodNameText = itemView.findViewById(R.id.solveMethodByTextView);
    methodContainer = itemView.findViewById(R.id.solveMethodContainer);
    // The listener is fetched once here and reused on every later bind.
    methodNavigator = presenter.getMethodSelectionListener();
  }

  @Override public void render(NodeDetails item) {
    final String name = item.getMethodName();

    // An empty name leaves whatever text the view already shows, including a name from a previous
    // bind.
    if (!TextUtils.isEmpty(name)) {
      methodNameText.setText(name);
    }

    infoIcon.setOnClickListener(view -> presenter.onInfoClicked(item.getNode()));
    methodContainer.setOnClickListener(v -> methodNavigator.onMethodSelected(item.getMethod()));
  }
}
