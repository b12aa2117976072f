/*
 * Shows the final result row. refreshRenderer places the rendered math term, or a no-answer text
 * when the result text is empty. render then shows the edge separator only when the presenter's
 * mode is SUBSCRIBER.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.math.latex.SbsNodeType;

import com.pelnenix.math.R;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;

public class ResultViewHolder extends StepViewHolder {

  private final ViewGroup rendererContainer;
  private final TextView noAnswerText;
  private final View edgeSeparator;

  public ResultViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
    this.rendererContainer = itemView.findViewById(R.id.mathRendererView);
    this.edgeSeparator = itemView.findViewById(R.id.edgeSeparator);
    this.noAnswerText = itemView.findViewById(R.id.noAnswerTextView);
  }

  @Override public void render(NodeDetails nodeDetails) {
    refreshRenderer();
    edgeSeparator.setVisibility(
        presenter.mode() == Solution.AccessLevel.SUBSCRIBER ? View.VISIBLE : View.GONE);
  }

  void refreshRenderer() {
    if (rendererContainer == null) {
      return;
    }

    // For an empty or null result text, the no-answer label shows and the renderer container is
    // hidden.
    boolean shouldBeVisible = !TextUtils.isEmpty(item.getResultText());
    noAnswerText.setVisibility(shouldBeVisible ? View.GONE : View.VISIBLE);

    FrameLayout renderedView = renderer.renderStep(item.getNode(), SbsNodeType.Term);

    // Returning here skips the container visibility update, so the container keeps its previous
    // state when nothing was rendered.
    if (renderedView == null) {
      return;
    }

    rendererContainer.setVisibility(shouldBeVisible ? View.VISIBLE : View.GONE);

    // Detaches the rendered view from any other parent, because a view can have only one. A
    // different child is then replaced, and the view is added only when the container is empty.
    if (renderedView.getParent() != null) {
      ViewGroup currentParent = (ViewGroup) renderedView.getParent();
      if (currentParent != rendererContainer) {
        currentParent.removeAllViews();
      }
    }

    if (rendererContainer.getChildCount() > 0 && rendererContainer.getChildAt(0) != renderedView) {
      rendererContainer.removeAllViews();
    }

    if (rendererContainer.getChildCount() == 0) {
      rendererContainer.addView(renderedView);
    }
  }
}
