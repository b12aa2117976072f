/*
 * Renders the LaTeX text of solution steps into LatexView objects and caches them by each step's
 * path and node type. fetchSteps and reloadSteps return Singles that run initLayouts when
 * subscribed. initLayouts creates views only for node types not yet cached and passes the new ones
 * to the shared LatexViewManager along with a listener, or emits the steps at once when nothing
 * new needs loading. renderStep reads views back from the cache, reportErrors scans them for LaTeX
 * errors, and fetchNextSteps drops cache entries for other steps. renderSolutions fills the
 * separate layouts list, and after release the cache is null.
 */
package com.pelnenix.math.features.latex.impl;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import app.math.latex.LatexAnalyticsReporter;
import app.math.latex.LatexViewTypeResolver;
import app.math.latex.SbsLatexRepository;
import app.math.latex.SbsNodeType;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.latexview.LatexViewManager;
import com.pelnenix.latexview.LatexViewManagerListener;
import com.pelnenix.latexview.RendererType;
import com.pelnenix.math.R;
import com.pelnenix.math.features.mysolutions.LatexEntry;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.ui.UiUtils;
import com.pelnenix.sdk.log.Logger;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LatexInteractorImpl implements SbsLatexRepository {
    /**
     * Path-length filters for initLayouts: ANY_SIZE accepts every path, and SINGLE_SIZE accepts
     * only paths of length 1.
     */
    private static final int ANY_SIZE = -1;
    private static final int SINGLE_SIZE = 1;
    boolean released = false;
    /**
     * Holds only the views built by renderSolutions; initLayouts collects its views in a local
     * list of the same name.
     */
    ArrayList<LatexView> layouts = new ArrayList<LatexView>();
    private final Context context;
    final LatexAnalyticsReporter listener;
    /**
     * Maps a step path to that step's views per node type; set to null by release.
     */
    private Map<IntArrayKey, Map<SbsNodeType, LatexView>> cache;

    private final LatexViewManager renderer;
    private final RendererType renderMode;
    private final int contentWidth;

    /**
     * Every expandable view is given contentWidth, a width in dp derived from the screen width
     * minus the side elements of a step row.
     */
    public LatexInteractorImpl(Activity context, @Nullable LatexAnalyticsReporter listener) {
        this.context = context;
        this.listener = listener;
        cache = new HashMap<>();
        renderer = new LatexViewManager(context);
        Display display = context.getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        float ctaWidth = UiUtils.pxToDp(context.getResources().getDimension(R.dimen.step_cta_width));
        float explainMargin = UiUtils.pxToDp(context.getResources().getDimension(R.dimen.explain_margin));
        float sbsEdgeMargin = UiUtils.pxToDp(context.getResources().getDimension(R.dimen.sbs_edge_margin)) * 2;
        renderMode = LatexViewTypeResolver.resolve(context);
        // Each margin is rounded on its own, and the edge margin was doubled before rounding; e.g.
        // 360 dp wide with a 48 dp CTA, a 16 dp explain margin and 8 dp edges gives 360 - 48 - 16
        // - 16 = 280.
        contentWidth = UiUtils.pxToDp(width) - Math.round(ctaWidth) - Math.round(explainMargin) - Math.round(sbsEdgeMargin);
    }

   
    /**
     * Does nothing, so views passed here are never added to layouts.
     */
    @Override
    public void addRenderedStep(LatexView view) {}

    /**
     * Gives listeners a no-op onAllViewsLoaded so subclasses need not override it.
     */
    abstract class BaseLatexLoadListener implements LatexViewManagerListener{

        @Override
        public void onAllViewsLoaded(LatexViewManager manager) {

        }
    }

    /**
     * Wraps a step path so that two arrays with the same elements map to the same cache entry; the
     * array is stored as passed, not copied.
     */
    private static class IntArrayKey {

        private final int[] path;

        public IntArrayKey(int[] path) {
            this.path = path;
        }

        @Override
        public boolean equals(Object obj) {
            // Keys match only when both paths have the same length and the same value at every
            // index.
            if (obj instanceof IntArrayKey) {
                IntArrayKey other = (IntArrayKey) obj;
                if (this.path.length != other.path.length) {
                    return false;
                }
                for (int i = 0; i < this.path.length; i++) {
                    if (this.path[i] != other.path[i]) {
                        return false;
                    }
                }
                return true;
            }
           // Any object that is not an IntArrayKey falls back to identity comparison.
           return super.equals(obj);
        }

        @Override
        public int hashCode() {
            // Constant hash code; keys are told apart by equals()
            return 0;
        }

    }

    /**
     * Does nothing without a listener; otherwise it checks every node type of every step and
     * reports only cached views whose state is LATEX_ERROR.
     */
    final void reportErrors(List<Node> steps) {
        if (listener == null) {
            return;
        }

        for (Node step : steps) {
            for (SbsNodeType type : SbsNodeType.values()) {
                LatexView view = renderStep(step, type);
                // renderStep returns null for empty text or uncached steps, so those are skipped.
                if (view != null && view.getState() == LatexView.State.LATEX_ERROR) {
                    listener.reportSbsError(view.getError(), step, type);
                }
            }
        }
    }

    /**
     * Detaches the listener before clearing the renderer; with cache null, renderStep returns null
     * from then on.
     */
    @Override
    public void release() {
        released = true;
        cache = null;
        renderer.setListener(null);
        renderer.clear();
        Logger.d("* LATEX_DEBUG *  LatexInteractor.release()");
    }

    /**
     * The work runs only when the Single is subscribed; with SINGLE_SIZE, only steps whose path
     * has length 1 get views.
     */
    @Override
    public Single<List<Node>> reloadSteps(List<Node> steps) {
        Logger.d("* LATEX_DEBUG *  - 1: LatexInteractor.load(): start");
        Single<List<Node>> single = Single.create((SingleEmitter<List<Node>> emitter) -> initLayouts(emitter, steps, new LatexLoadSuccessEmitter(LatexInteractorImpl.this, steps, emitter), SINGLE_SIZE));
        // On failure the listener is detached, so the renderer holds no reference to the failed
        // emitter.
        single = single.doOnError(e -> {
            renderer.setListener(null);
            Logger.e("* LATEX_DEBUG *  - 2: LatexInteractor.load() emit end with error: " + e.getMessage());
        });
        return single;
    }

    @Override
    public Single<List<LatexView>> renderSolutions(List<LatexEntry> latex) {
        // layouts is cleared when this is called, not when the Single is subscribed; the new views
        // are added later, inside the emitter.
        if (layouts == null) {
            layouts = new ArrayList<LatexView>();
        }
        layouts.clear();

        // All views here use the KaTeX WebView renderer and no width limit, whatever renderMode
        // resolved to.
        return Single.create((SingleEmitter<List<LatexView>> emitter) -> {
            LatexLoadErrorEmitter emit = new LatexLoadErrorEmitter(LatexInteractorImpl.this, emitter);
            for (LatexEntry entry : latex) {
                LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);

                lparams.gravity = Gravity.LEFT;

                LatexView latexView = new LatexView(context, RendererType.LIQUID_CORE_KATEX_WEBVIEW, entry.getTermText());
                latexView.setLayoutParams(lparams);

                try {
                    layouts.add(latexView);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failures from setting the listener or starting the load go to the emitter as an
            // error.
            try {
                renderer.setListener(emit);
                renderer.loadLatexViews(layouts);
            } catch (Exception ex) {
                ex.printStackTrace();
                emitter.onError(ex);
            }
        });
    }

    /**
     * Returns only views that initLayouts has already cached; it returns null for empty node text,
     * after release, or for an uncached path.
     */
    @Override
    @Nullable
    public LatexView renderStep(Node node, SbsNodeType nodeType) {

        if (TextUtils.isEmpty(node.getText(nodeType))) {
            return null;
        }

        if (cache == null) {
            return null; // release was called, repository was released
        }
        // A new key built from the node's path matches the stored key by array contents.
        Map<SbsNodeType, LatexView> stepCache = cache.get(new IntArrayKey(node.getPath()));
        if (stepCache == null) {
            return null;
        }
        return stepCache.get(nodeType);
    }

    @Override
    public ArrayList<LatexView> getRenderedSteps() {
        return layouts;
    }

    /**
     * Returns null and caches nothing when the text is empty; otherwise it stores the new view in
     * stepCache under nodeType before returning it.
     */
    private LatexView createLayout(Map<SbsNodeType, LatexView> stepCache, SbsNodeType nodeType, String data) {

        LatexView layout = null;
        if (!TextUtils.isEmpty(data)) {

            // Expandable node types are limited to contentWidth; other types get no width limit.
            if (nodeType.getExpandable()) {
                layout = new LatexView(context, renderMode, data, contentWidth);
            } else {
                layout = new LatexView(context, renderMode, data);
            }
            LinearLayout.LayoutParams stepLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            stepLp.gravity = Gravity.LEFT;
            layout.setLayoutParams(stepLp);

            stepCache.put(nodeType, layout);

        }
        return layout;
    }

    /**
     * Like reloadSteps, except that ANY_SIZE lets steps with paths of every length get views.
     */
    @Override
    public Single<List<Node>> fetchSteps(List<Node> steps) {
        Single<List<Node>> single = Single.create((SingleEmitter<List<Node>> emitter) -> {
            initLayouts(emitter, steps, new LatexAllocateSuccessEmitter(LatexInteractorImpl.this, steps, emitter), ANY_SIZE);
        });
        single = single.doOnError(e -> {
            renderer.setListener(null);
                Logger.e("* LATEX_DEBUG *  - 2: LatexInteractor.allocate() emit end with error: " + e.getMessage());
            });
        return single;
    }

    /**
     * Drops the cached views of every listed step except startStep, so only startStep's views
     * remain among these paths.
     */
    @Override
    public Single<List<Node>> fetchNextSteps(Node startStep, List<Node> steps) {
        IntArrayKey key = new IntArrayKey(startStep.getPath());
        for (Node step : steps) {
            IntArrayKey tmp = new IntArrayKey(step.getPath());
            // Comparing by key contents keeps startStep's entry even when its path array is a
            // different instance.
            if (!key.equals(tmp) && cache.containsKey(tmp)) {
                Logger.d("* LATEX_DEBUG * * Release node: " + Arrays.toString(step.getPath()));
                cache.remove(tmp);
            }
        }
        // Returns the input list unchanged.
        return Single.just(steps);
    }

    /**
     * Exceptions thrown here propagate out of the Single.create callback, which RxJava delivers to
     * the emitter as an error.
     */
    private void initLayouts(SingleEmitter<List<Node>> emitter, List<Node> steps, LatexViewManagerListener emit, int size) throws Exception {
        Logger.d("* LATEX_DEBUG *  - 1.1: LatexInteractor.init() start: " + size);
        // Collects only views created in this call, so views that are already cached are not
        // loaded again.
        ArrayList<LatexView> layouts = new ArrayList<>();
        for (Node step : steps) {
            int[] path = step.getPath();
            if (path != null && (path.length == size || size == ANY_SIZE)) {
                IntArrayKey key = new IntArrayKey(path);
                Map<SbsNodeType, LatexView> stepCache;
                // Reuses the step's existing map, so node types rendered earlier are skipped
                // below.
                if (cache.containsKey(key)) {
                    stepCache = cache.get(key);
                } else {
                    stepCache = new HashMap<>();
                }
                for (SbsNodeType nodeType : SbsNodeType.values()) {
                    if (stepCache.containsKey(nodeType)) {
                        continue;
                    }
                    LatexView layout = createLayout(stepCache, nodeType, step.getText(nodeType));
                    if (layout != null) {
                        layouts.add(layout);
                    }
                }
                // Steps with no text for any type are never put into the cache, so renderStep
                // returns null for them.
                if (!stepCache.isEmpty()) {
                    cache.put(key, stepCache);
                }
            }
        }

        // Only new views are handed to the renderer, together with the supplied listener.
        if (layouts.size() > 0) {
            renderer.setListener(emit);
            renderer.loadLatexViews(layouts);
        } else {
            // When nothing new needs loading, the renderer is not used and the steps are emitted
            // straight away.
            renderer.setListener(null);
            emitter.onSuccess(steps);
        }

        Logger.d("* LATEX_DEBUG *  - 1.2: LatexInteractor.init() end: " + size);
    }

}
