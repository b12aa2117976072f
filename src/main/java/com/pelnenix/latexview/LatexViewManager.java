/*
 * Coordinates a batch of LatexViews by making itself each view's listener and starting their
 * load-and-render. Every load or render callback rechecks the whole list and fires the manager
 * listener once all views have reached the matching state. Action and asset callbacks from views
 * are ignored.
 */
package com.pelnenix.latexview;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LatexViewManager implements LatexViewListener {
    private static final String TAG = "LatexViewManager";

    private LatexViewManagerListener listener = null;
    /**
     * Replaced wholesale by loadLatexViews, and the given list is kept as is. allInStateAtLeast
     * always checks the current list.
     */
    private List<LatexView> latexViews = new ArrayList<>();
    private Context context;

    /**
     * Basic LatexViewManager constructor.
     *
     * @param context android context
     */
    public LatexViewManager(Context context) {
        this.context = context;
    }

    public void setListener(LatexViewManagerListener listener) {
        this.listener = listener;
    }

    public LatexViewManagerListener getListener() {
        return listener;
    }
    
    // Clear all latexViews
    public void clear() {
    	// Views stay attached to this manager as listener, but they no longer count in the
    	// all-loaded or all-rendered checks.
    	latexViews.clear();
    }

    /**
     * Load a bunch of LatexViews
     *
     * @param latexViews A list of latexViews to load
     * @throws Exception if a LatexView cannot be loaded
     */
    public void loadLatexViews(List<LatexView> latexViews) throws Exception {
        // Listeners are attached to every view before any load starts, so a load callback that
        // arrives early still reaches the manager. If one view's loadAndRenderLatex throws, the
        // views after it are left in INIT.
        for (LatexView lv : latexViews) {
            lv.setLatexViewListener(this);
        }

        this.latexViews = latexViews;

        for (LatexView lv : this.latexViews) {
            lv.loadAndRenderLatex();
        }
    }

    @Override
    public void onLatexViewRendered(LatexView view) {
        Log.d(
                TAG,
                String.format(Locale.US,
                        "LatexViewManager.onLatexViewRenderLatex(), latexViewId: %d",
                        view.getLatexViewId()));

        // Errors count as rendered because LATEX_ERROR sorts after LATEX_RENDERED. Each later
        // render of any view fires onAllViewsRendered again while the condition holds.
        if(allInStateAtLeast(LatexView.State.LATEX_RENDERED) && listener != null)
            listener.onAllViewsRendered(this);
    }

    public int getLatexViewCount() {
        return latexViews.size();
    }

    public LatexView getLatexView(int index) {
        return latexViews.get(index);
    }

    @Override
    public void onLatexViewLoaded(LatexView view) {
        Log.d(
                TAG,
                String.format(Locale.US, "LatexViewManager.onLatexViewLoad(), latexViewId: %d",
                        view.getLatexViewId()));

        // Fires when the last view reaches LOADED. Views that have already moved on to rendering
        // still pass because later states compare higher.
        if (allInStateAtLeast(LatexView.State.LOADED) && listener != null)
            listener.onAllViewsLoaded(this);
    }

    @Override
    public void onLatexViewAction(LatexView view, String action) {}

    /**
     * Returns true for an empty list, so a manager with no views counts as fully loaded and
     * rendered.
     */
    private boolean allInStateAtLeast(LatexView.State state) {
        for(LatexView lv : latexViews){
            if(lv.getState().compareTo(state) < 0) return false;
        }
        return true;
    }

    @Override
    public void onLatexViewAssetLoaded(@NonNull String assetName) {
    }

}
