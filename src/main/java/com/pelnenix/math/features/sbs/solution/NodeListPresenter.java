/*
 * Drives the RecyclerView that shows solution nodes and implements SbsRepository2 for the solution
 * presenter. observeStatusWithReview must run first: it loads node lists from a NodeProvider,
 * renders them through the LaTeX repository, binds the view, loads the review, and finally refills
 * the shared nodes list and unblocks touches. observeStatus and the mutating methods rely on the
 * list and view set up there. The adapter reads the nodes list directly. appendSteps, mergeSteps
 * and removeNode refresh the adapter, then post a pass that flags rows outside a focused subtree
 * as expanded and rebinds every row with an animation payload.
 */
package com.pelnenix.math.features.sbs.solution;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.access.AccessManager;
import app.math.latex.SbsLatexRepository;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseItemAnimator;
import com.pelnenix.math.features.latex.impl.LatexRecyclerView;
import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.di.SbsRepository2;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.node.holder.StepViewHolder;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeProvider;
import com.pelnenix.sdk.iap.IAPPaywallConfiguration;
import com.pelnenix.sdk.iap.IAPPaywallFragment;
import com.pelnenix.sdk.iap.IAPPaywallStrings;
import com.pelnenix.sdk.log.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class NodeListPresenter implements SbsRepository2 {
    /**
     * Delay, in milliseconds, before clearSteps scrolls to the last row.
     */
    private static final int SCROLL_DELAY_MS = 1000;
    private final NodeAdapter adapter;
    private final Fragment fragment;

    private final SbsLatexRepository latexInteractor;
    /**
     * Also passed to every view holder, and the source of the LaTeX repository.
     */
    private final SolutionPresenter nodeProvider;
    private final View view;
    private final AccessManager accessManager;

    /**
     * A single shared instance, so setInteractionEnabled can remove it before re-adding it without
     * stacking registrations.
     */
    private final RecyclerView.OnItemTouchListener touchListener = new NoOpTouchListener();
    private LatexRecyclerView recyclerView;
    /**
     * Set to the list from the first render stage and later refilled in place by onNodesLoaded; it
     * stays null until initRecyclerView runs, and the adapter and every mutation read this same
     * list.
     */
    private List<Node> nodes;

    /**
     * Start of the current load, read by logTiming.
     */
    private long startTimeMillis = 0;

    public NodeListPresenter(Fragment fragment,
                             View view,
                             SolutionPresenter nodeProvider,
                             AccessManager accessManager) {
        this.fragment = fragment;
        this.view = view;
        this.latexInteractor = nodeProvider.getLatexRepository();
        this.nodeProvider = nodeProvider;
        this.accessManager = accessManager;
        this.adapter = new NodeAdapter();
    }

    @NonNull
    private HashMap<String, Boolean> createAnimationPayload() {
        final HashMap<String, Boolean> payload = new HashMap<>();
        payload.put("shouldAnimateDim", true);
        return payload;
    }

    /**
     * Focuses the expansion pass on node's parent; for a top-level node parentOf returns null, so
     * every row ends up not expanded.
     */
    private void refreshParent(Node node) {
        final Node parent = Node.parentOf(node);
        updateDimming(parent);
    }

    /**
     * Adopts evalNodes itself as the shared list, so later in-place changes affect that list too,
     * then sets up the layout manager, animator and adapter; it always emits true.
     */
    private Single<Boolean> initRecyclerView(List<Node> evalNodes) {
        this.nodes = evalNodes;

        recyclerView = view.findViewById(R.id.solutionRecyclerView);
        recyclerView.setLatexInteractor(latexInteractor);

        final LinearLayoutManager layout = new LinearLayoutManager(fragment.getContext());
        recyclerView.setLayoutManager(layout);
        recyclerView.setItemAnimator(new BaseItemAnimator());
        recyclerView.setAdapter(adapter);

        // Swallows all touches until the nodes are loaded.
        recyclerView.addOnItemTouchListener(touchListener);
        return Single.just(true);
    }

    @Override
    public void setInteractionEnabled(boolean enabled) {
        if (recyclerView != null) {
            recyclerView.removeOnItemTouchListener(touchListener);
            if (!enabled) {
                recyclerView.addOnItemTouchListener(touchListener);
            }
        }
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void clearSteps() {
        new Handler().postDelayed(() -> recyclerView.smoothScrollToPosition(adapter.getItemCount() - 1), SCROLL_DELAY_MS);
    }

    @Override
    public List<Node> appendSteps(Node node, List<Node> steps) {
        if (!steps.isEmpty()) {
            adapter.notifyDataSetChanged();

            // Deferred through the view's message queue so it runs after the full refresh
            // requested above.
            recyclerView.post(() -> {
                refreshParent(node);
                adapter.notifyItemRangeChanged(0, nodes.size(), createAnimationPayload());
            });

            return steps;

        } else {
            return null;
        }
    }

    /**
     * Flags each row as expanded unless it is current or a descendant of current, e.g. with
     * current {2}, rows {2} and {2,0} stay false while {1} and {3} become true. A null current
     * clears the flag on every row, and because matching is by path, a fresh node from parentOf
     * works.
     */
    private void updateDimming(Node current) {
        for (Node node : nodes) {
            node.setExpanded(current != null && !node.hasSamePath(current) && !current.isParentOf(node));
        }
    }

    @Override
    public void removeStep(String messageToShow) {
        IAPPaywallStrings sbsPaywallData = new IAPPaywallStrings(fragment.getString(R.string.get_subs_title),
                fragment.getString(R.string.sub_modal_secondary_title),
                fragment.getString(R.string.understand_the_how_and_why_for_every_problem),
                fragment.getString(R.string.get_step_by_step_explanations_for_each_part_of_the_solution),
                fragment.getString(R.string.sub_modal_btn_continue),
                "",
                fragment.getString(R.string.missing_membership_dlg_message),
                fragment.getString(R.string.sub_modal_sign_in_promotion),
                fragment.getString(R.string.sub_modal_sign_up_promotion));
        IAPPaywallFragment.newInstance(new IAPPaywallConfiguration(messageToShow, sbsPaywallData)).show(fragment.getFragmentManager(), messageToShow);
    }

    @Override
    public boolean removeNode(Node node) {
        nodes.remove(node);
        adapter.notifyDataSetChanged();

        recyclerView.post(() ->
                adapter.notifyItemRangeChanged(0, nodes.size(), createAnimationPayload())
        );

        return true;
    }

    /**
     * Refills the shared list in place, which requires initRecyclerView to have set it. When
     * accessManager.hasAccess() is false, it scrolls to the end, and it always unblocks touches.
     */
    private Boolean onNodesLoaded(NodeProvider provider, List<Node> loadedNodes) {
        nodes.clear();
        nodes.addAll(loadedNodes);

        adapter.notifyDataSetChanged();

        if (!accessManager.hasAccess()) {
            clearSteps();
        }

        recyclerView.removeOnItemTouchListener(touchListener);
        return true;
    }

    @Override
    public List<Node> getSteps() {
        return this.nodes;
    }

    /**
     * Logs the truncated whole seconds since startTimeMillis, e.g. 1999 ms prints 1.
     */
    private void logTiming(String message) {
        final long durationMillis = System.currentTimeMillis() - startTimeMillis;
        Logger.d(String.format("* LATEX_DEBUG *  * " + message + "  %d [sec]", TimeUnit.MILLISECONDS.toSeconds(durationMillis)));
    }

    @Override
    public List<Node> mergeSteps(Node parent, List<Node> merged) {
        if (nodes != null && nodes.contains(parent)) {
            final int index = nodes.indexOf(parent);
            nodes.remove(parent);
            nodes.addAll(index, merged);

            adapter.notifyDataSetChanged();

            recyclerView.post(() -> {
                updateDimming(parent);
                adapter.notifyItemRangeChanged(0, nodes.size(), createAnimationPayload());
            });

            return merged;

        } else {
            return null;
        }
    }

    @Override
    public boolean hasStep(Node node) {
        return node.getNodeType() != Node.NodeType.UNDEFINED && appendSteps(node, nodes) != null;
    }

    @Override
    public Single<Boolean> observeStatusWithReview(NodeProvider provider, SbsNodeProvider sbsNodeProvider, ReviewProvider reviewProvider) {
        startTimeMillis = System.currentTimeMillis();
        return provider.loadFlattened()
                .map(step -> {
                    logTiming("1. NodeProvider.eval(): count: " + step.size());
                    return step;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(latexInteractor::reloadSteps)
                .map(step -> {
                    logTiming("2. latexInteractor - init(evalNodes)");
                    return step;
                })
                .flatMap(this::initRecyclerView)
                .map(state -> {
                    logTiming("3. UI shimmer - init()");
                    return state;
                })
                .observeOn(Schedulers.computation())
                .flatMap(state -> provider.loadEvaluated())
                .map(step -> {
                    logTiming(String.format(Locale.US, "4. nodeProvider.flatten(): %d nodes", step.size()));
                    return step;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(latexInteractor::reloadSteps)
                .map(step -> {
                    logTiming(String.format(Locale.US, "5. latexInteractor - init(flattenNodes)"));
                    return step;
                })
                .subscribeOn(Schedulers.computation())
                .flatMap(steps -> reviewProvider.load(sbsNodeProvider.getSolution()))
                .map(step -> {
                    logTiming(String.format(Locale.US, "6. reviewProvider.load()"));
                    return step;
                })
                .flatMap(state -> provider.loadInitial())
                .map(step -> {
                    logTiming(String.format(Locale.US, "7. nodeProvider.load(): %d nodes", step.size()));
                    return step;
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(steps -> onNodesLoaded(provider, steps))
                .map(state -> {
                    logTiming("8. UI show - refresh() : done");
                    return state;
                });
    }

    @Override
    public Single<Boolean> observeStatus(NodeProvider provider) {
        return provider.loadFlattened()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .map(steps -> onNodesLoaded(provider, steps));
    }

    /**
     * Reads the shared nodes list directly; the view type is the NodeType code, which
     * onCreateViewHolder maps back with fromCode to build the matching StepViewHolder.
     */
    private class NodeAdapter extends RecyclerView.Adapter<StepViewHolder> {

        @NonNull
        @Override
        public StepViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return StepViewHolder.create(fragment.getContext(), nodeProvider, Node.NodeType.fromCode(viewType));
        }

        private void bindNode(@NonNull StepViewHolder holder, int position, List<Object> payloads) {
            Node stepData = nodes.get(position);
            holder.bind(stepData, payloads);
        }

        @Override
        public void onBindViewHolder(@NonNull StepViewHolder holder, int position) {
            // Full binds pass null payloads through to StepViewHolder.bind.
            bindNode(holder, position, null);
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }

        @Override
        public int getItemViewType(int position) {
            return nodes.get(position).getNodeType().getCode();
        }

        @Override
        public void onBindViewHolder(@NonNull StepViewHolder holder, int position, List<Object> payloads) {
            bindNode(holder, position, payloads);
        }
    }

    /**
     * Claims every touch by returning true from intercept and then ignores it, so rows receive no
     * input while it is registered.
     */
    private class NoOpTouchListener implements RecyclerView.OnItemTouchListener {

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            return true;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            // no op
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            // no op
        }
    }
}
