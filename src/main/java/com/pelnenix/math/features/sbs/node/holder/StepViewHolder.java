/*
 * Base for step-by-step list rows. create picks a layout and holder subclass for each node type.
 * bind maps a Node to NodeDetails, stores it in item, calls the subclass's render and then updates
 * the dim overlay. The LaTeX renderer, graph factory and details mapper all come from the
 * presenter once, in the constructor. Subclass helpers that read item depend on bind having run
 * first.
 */
package com.pelnenix.math.features.sbs.node.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.math.latex.SbsLatexRepository;

import com.pelnenix.math.R;
import com.pelnenix.math.features.graph.GraphViewFactory;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.node.holder.v.CellStepHolder;
import com.pelnenix.math.features.sbs.node.holder.v.EdgeStepHolder;
import com.pelnenix.math.features.sbs.node.holder.v.RuleStepHolder;
import com.pelnenix.math.features.sbs.node.holder.v.TermStepHolder;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeDetails;
import com.pelnenix.math.features.sbs.nodes.NodeDetailsMapper;
import com.pelnenix.sdk.log.Logger;

import java.util.List;
import java.util.Map;

public abstract class StepViewHolder extends RecyclerView.ViewHolder {

  private static final int ANIMATION_DURATION_MS = 300;
  private static final int NO_OFFSET = 0;
  protected final SbsLatexRepository renderer;
  protected final GraphViewFactory graphRenderer;
  protected Context context;
  protected NodeDetails item;
  protected SolutionPresenter presenter;
  protected NodeDetailsMapper detailsMapper;
  /**
   * Null when the layout has no dimView, in which case updateDim does nothing.
   */
  @Nullable
  private View dimOverlay;

  public StepViewHolder(View itemView, SolutionPresenter presenter) {
    super(itemView);
    this.context = itemView.getContext();
    this.presenter = presenter;
    this.detailsMapper = presenter.getNodeDetailsMapper();
    this.renderer = presenter.getLatexRepository();
    this.graphRenderer = presenter.getGraphViewFactory();
    this.dimOverlay = itemView.findViewById(R.id.dimView);
  }

  /**
   * Each node type gets its own layout. Inflating with a null root ignores the XML root's layout_
   * attributes. A type not listed throws UnsupportedOperationException.
   */
  @SuppressLint("InflateParams") public static StepViewHolder create(
      Context context,
      SolutionPresenter presenter,
      Node.NodeType viewType
  ) {
    LayoutInflater inflater = LayoutInflater.from(context);

    switch (viewType) {
      case NONE_SUBSCRIBER:
        return new NoneSubscriberViewHolder(inflater.inflate(
            R.layout.none_subscriber_view_holder, null), presenter);
      case LOADER:
        return new DelegatingNodeHolder(inflater.inflate(
            R.layout.view_holder_shimmer, null), presenter);
      case STEP_FULL:
        return new RuleStepHolder(inflater.inflate(R.layout.view_holder_full_step, null), presenter);
      case STEP_TOP:
        return new TermStepHolder(
            inflater.inflate(R.layout.view_holder_top_step, null), presenter);
      case STEP_MIDDLE:
        return new CellStepHolder(inflater.inflate(R.layout.view_holder_middle_step, null), presenter);
      case STEP_BOTTOM:
        return new EdgeStepHolder(inflater.inflate(R.layout.view_holder_bottom_step, null), presenter);
      case RESULT:
        return new ResultViewHolder(inflater.inflate(R.layout.view_holder_result, null), presenter);
      case INPUT:
        return new InputViewHolder(inflater.inflate(R.layout.view_holder_input, null), presenter);
      case METHOD:
        return new MethodViewHolder(inflater.inflate(R.layout.view_holder_method, null), presenter);
      case NONE_SUBSCRIBER_PROMO:
        return new SubscriberPromoViewHolder(inflater.inflate(
            R.layout.promo_none_subscriber_view_holder, null), presenter);
      case STEPS_HEADER:
        return new EmptyNodeHolder(inflater.inflate(R.layout.view_holder_steps_header, null), presenter);
      case REVIEW:
        return new ReviewHolder(inflater.inflate(R.layout.view_holder_review, null), presenter);
      case NEW_FORMULA:
        return new NewFormulaViewHolder(inflater.inflate(R.layout.view_holder_new_formula, null), presenter);
      case GRAPH:
        return new GraphViewHolder(inflater.inflate(R.layout.view_holder_graph, null), presenter);
      default:
        throw new UnsupportedOperationException();
    }
  }

  public void bind(Node node, List<Object> payLoads) {
    // item is set before render, so subclass helpers that read the field rather than the parameter
    // see the same details.
    item = detailsMapper.toDetails(node);

    render(item);

    boolean animateDimChange = false;
    // Only the first payload is read, and it must be a Map whose shouldAnimateDim entry is a
    // Boolean. A non-Map payload or a missing key (unboxing null) throws. The exception is logged
    // and the change is not animated.
    if (payLoads != null && payLoads.size() > 0) {
      try {
        animateDimChange = (boolean) ((Map) payLoads.get(0)).get("shouldAnimateDim");
      } catch (Exception e) {
        Logger.w(e);
      }
    }

    updateDim(item, animateDimChange);
  }

  public abstract void render(NodeDetails item);

  protected Context getContext() {
    return context;
  }

  private void updateDim(NodeDetails details, boolean animateDimChange) {
    if (dimOverlay == null) {
      return;
    }

    dimOverlay.setVisibility(View.VISIBLE);

    boolean isExpanded = details.isNodeExpanded();
    // An expanded node takes the overlay to alpha 1, a collapsed one to 0. The view stays VISIBLE
    // either way, so only alpha hides it.
    float targetAlpha = isExpanded ? 1 : 0;

    // Does nothing when the overlay is already at the target. Otherwise it fades over 300 ms only
    // when the payload asked for animation, and sets alpha at once on a plain rebind.
    if (dimOverlay.getAlpha() != targetAlpha) {
      if (animateDimChange) {
        dimOverlay.animate()
            .alpha(targetAlpha)
            .setDuration(ANIMATION_DURATION_MS);
      } else {
        dimOverlay.clearAnimation();
        dimOverlay.setAlpha(targetAlpha);
      }
    }

    // Only expanded nodes get a tap handler. onDimClicked's result is subscribed with empty
    // handlers, so its value and any error are dropped.
    View.OnClickListener dimClickListener = (isExpanded ?
        v -> presenter.onDimClicked(details.getNode()).subscribe(b -> {
        }, e -> {
        }) :
        null);
    dimOverlay.setOnClickListener(dimClickListener);

    // Runs after setOnClickListener, which makes a view clickable even for a null listener. A
    // collapsed node thus ends non-clickable, and taps reach the views below.
    dimOverlay.setClickable(isExpanded);
  }
}
