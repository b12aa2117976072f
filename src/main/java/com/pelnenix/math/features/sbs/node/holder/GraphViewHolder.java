package com.pelnenix.math.features.sbs.node.holder;

import android.view.View;
import android.widget.FrameLayout;

import com.pelnenix.math.R;
import com.pelnenix.math.features.graph.Expressions;
import com.pelnenix.math.features.graph.ExpressionsJsonKt;
import com.pelnenix.math.features.graph.GraphView;
import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;
import com.pelnenix.math.utils.TimeUtils2;

import org.jetbrains.annotations.NotNull;

/**
 * GRAPH row: shows the solution's term on a graph page. Its analysis is handed to the presenter;
 * a term the page cannot plot, or a page error, removes the row. A tap opens the full graph.
 */
public class GraphViewHolder extends StepViewHolder implements GraphView.GraphViewCallback {

  private final FrameLayout graphContainer;
  private final long startTime = System.currentTimeMillis();
  private GraphView graphView;
  private Expressions expressions;

  public GraphViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView, presenter);
    this.graphContainer = itemView.findViewById(R.id.graphContainer);
    itemView.setOnClickListener(view -> {
      if (presenter.getGraphExpressions() != null) {
        presenter.openGraph(presenter.getGraphExpressions(), GraphAnalytics.GraphPropertiesValues.Graph);
      }
    });
  }

  /**
   * The graph page is created once per holder, for the term of the first node bound to it.
   */
  @Override public void render(NodeDetails item) {
    if (graphView == null) {
      expressions = ExpressionsJsonKt.fromLatex(item.getGraphText());
      graphView = graphRenderer.createGraphView(this);
      graphContainer.addView(graphView);
    }
  }

  @Override public void onGraphReady() {
    graphView.setTerm(expressions);
  }

  @Override public void onGraphUnavailable() {
    presenter.onGraphFailed(item.getNode(), "Graph not supported");
  }

  @Override public void onGraphRendered() {
    // ignored
  }

  @Override public void onExpressionsLoaded(@NotNull Expressions expressions) {
    presenter.onGraphExpressionsLoaded(expressions, TimeUtils2.elapsedSecondsString(startTime, System.currentTimeMillis()));
  }

  @Override public void onGraphError(@NotNull String error) {
    presenter.onGraphFailed(item.getNode(), error);
  }
}
