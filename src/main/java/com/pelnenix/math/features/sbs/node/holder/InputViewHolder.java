/*
 * Shows the input row of a solution: the rendered math term, a header with its description and
 * variable, an edit action and, when the config enables it, a graph link. loadGraph either reuses
 * expressions the presenter already holds or builds a hidden WebView through graphRenderer. That
 * WebView's callbacks then swap the loader for the link or hide the graph. The graphHidden flag is
 * shared across these steps, so a late callback cannot reveal a graph that was already hidden.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.ConfigRegistry;
import app.math.latex.SbsNodeType;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.features.graph.ExpressionsJsonKt;
import com.pelnenix.math.features.graph.Expressions;
import com.pelnenix.math.features.graph.GraphApproachFilter;
import com.pelnenix.math.features.graph.GraphView;
import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;
import com.pelnenix.math.utils.TimeUtils2;
import com.pelnenix.sdk.log.Logger;

import org.jetbrains.annotations.NotNull;

public class InputViewHolder extends StepViewHolder implements GraphView.GraphViewCallback {

  private final TextView editText;
  private final ViewGroup rendererContainer;
  private final TextView headerText;
  private final TextView variableText;
  private final LinearLayout graphLinkContainer;
  private final View graphLinkLoader;
  /**
   * Taken when the holder is built, not when graph loading starts. onExpressionsLoaded reports the
   * seconds elapsed since this moment.
   */
  private Long startTime = System.currentTimeMillis();
  private Expressions expressions;
  /**
   * Set to true only in hideGraph and never cleared here. Once hidden, this holder turns every
   * later showGraphLink call into another hide.
   */
  private boolean graphHidden;

  public InputViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
    this.rendererContainer = itemView.findViewById(R.id.mathRendererView);
    this.editText = itemView.findViewById(R.id.editTextView);
    this.variableText = itemView.findViewById(R.id.variableTextView);
    this.headerText = itemView.findViewById(R.id.stepHeaderTextView);
    this.graphLinkContainer = itemView.findViewById(R.id.graphLinkContainer);
    this.graphLinkLoader = itemView.findViewById(R.id.graphLinkLoader);
  }

  private void showGraphView() {
    Logger.i();
    // Parses the graph LaTeX into expressions. A null result or an empty list leaves the row as it
    // is, with no loader and no WebView.
    this.expressions = ExpressionsJsonKt.fromLatex(item.getGraphText());
    if (expressions != null && expressions.getExpressions() != null && !expressions.getExpressions()
        .isEmpty()) {
      graphLinkContainer.setVisibility(View.INVISIBLE);
      graphLinkLoader.setVisibility(View.VISIBLE);

      // The WebView is created with this holder as its callback and kept GONE. The link appears
      // only when onExpressionsLoaded calls showGraphLink.
      WebView graphView = graphRenderer.createGraphView(this);
      graphView.setVisibility(View.GONE);
      graphLinkContainer.addView(graphView);
    }
  }

  private void showGraphLink() {
    if (graphHidden) {
      hideGraph();
    } else {
      Logger.i();
      presenter.setGraphLoaded(true);
      graphLinkContainer.setOnClickListener(view ->
          presenter.openGraph(presenter.getGraphExpressions(), GraphAnalytics.GraphPropertiesValues.Link));

      graphLinkContainer.setVisibility(View.VISIBLE);
      graphLinkLoader.setVisibility(View.GONE);
    }
  }

  private void attachRenderer() {
    if (rendererContainer == null) {
      return;
    }

    FrameLayout renderedView = renderer.renderStep(item.getNode(), SbsNodeType.Term);

    if (renderedView == null) {
      return;
    }

    // A view can have only one parent, so the rendered view is detached from any other container
    // first. This removeAllViews empties that whole parent, not just this view.
    if (renderedView.getParent() != null) {
      ViewGroup currentParent = (ViewGroup) renderedView.getParent();
      if (currentParent != rendererContainer) {
        currentParent.removeAllViews();
      }
    }

    // A different child is replaced, and the next check adds the view only when the container is
    // empty. Rebinding the same rendered view therefore changes nothing.
    if (rendererContainer.getChildCount() > 0 && rendererContainer.getChildAt(0) != renderedView) {
      rendererContainer.removeAllViews();
    }

    if (rendererContainer.getChildCount() == 0) {
      rendererContainer.addView(renderedView);
    }
  }

  @Override public void render(NodeDetails item) {
    attachRenderer();

    if (!TextUtils.isEmpty(item.getTitle())) {
      variableText.setText(item.getTitle());
    }

    final String title = item.getTitle();
    // For the description "Solve" and a non-empty title, the header reads "Solve for " and the
    // title appears in variableText. An empty title leaves just "Solve".
    final String header = String.format(
        "%s%s",
        item.getDescription(),
        TextUtils.isEmpty(title) ? "" : " for "
    );
    headerText.setText(header);
    variableText.setText(item.getTitle());
    editText.setOnClickListener(v -> presenter.onEditClicked(item.getNode()));

    ConfigData configData = (ConfigData) ConfigRegistry.getConfigData();
    if (configData.getGraphEnabled()) {
      loadGraph(item);
    }
  }

  @Override public void onGraphUnavailable() {
    hideGraph();
  }

  @Override public void onGraphReady() {
    graphRenderer.setExpressions(expressions);
  }

  private void loadGraph(NodeDetails item) {
    GraphApproachFilter filter = new GraphApproachFilter();
    String note = item.getNote();

    // A note that is not type1 hides the graph and sets graphHidden. An unsupported note stops
    // here. A supported one continues, but showGraphLink will keep the graph hidden.
    if (!filter.isType1(note)) {
      hideGraph();
      if (!filter.isSupported(note)) {
        return;
      }
    }

    // Expressions the presenter already holds skip the WebView step and show the link at once.
    if (presenter.getGraphExpressions() != null) {
      showGraphLink();
    } else if (presenter.isGraphLoadable()) {
      showGraphView();
    } else {
      hideGraph();
    }
  }

  private void hideGraph() {
    Logger.i();
    graphHidden = true;
    graphLinkContainer.setVisibility(View.GONE);
    graphLinkLoader.setVisibility(View.GONE);
  }

  @Override public void onGraphRendered() {
    // ignored
  }

  @Override
  public void onExpressionsLoaded(@NotNull Expressions expressions) {
    showGraphLink();
    presenter.onGraphExpressionsLoaded(expressions, TimeUtils2.elapsedSecondsString(startTime, System.currentTimeMillis()));
  }

  @Override public void onGraphError(@NotNull String error) {
    //ignored
  }
}
