/*
 * Shows a static solve-another button. Its click is wired once in the constructor with the label
 * "New", so render has nothing to update.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;
import android.widget.TextView;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class NewFormulaViewHolder extends StepViewHolder {

  public NewFormulaViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
    TextView solveAnotherButton = itemView.findViewById(R.id.solveAnotherButton);
    solveAnotherButton.setOnClickListener(view -> presenter.onSolveAnotherClicked("New"));
  }

  @Override
  public void render(NodeDetails item) {
    // ignored
  }
}
