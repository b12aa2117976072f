/*
 * A RecyclerView that acts as each row leaves the window. It looks in up to four known containers
 * in that row for a LatexView held as the first child, and passes each one found to the
 * repository's addRenderedStep. The repository must be set through setLatexInteractor before any
 * row holding a LatexView detaches.
 */
package com.pelnenix.math.features.latex.impl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.math.R;
import app.math.latex.SbsLatexRepository;

public class LatexRecyclerView extends RecyclerView {

    private SbsLatexRepository latexInteractor;

    public LatexRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rows without the container, or whose first child is not a LatexView, are skipped. Only index
     * 0 of the container is inspected.
     */
    private void unbindLatexView(@IdRes int latexViewContainerID, View child) {
        ViewGroup latexViewContainer = child.findViewById(latexViewContainerID);
        if (latexViewContainer != null) {
            View latexViewChild = latexViewContainer.getChildAt(0);
            if (latexViewChild != null && latexViewChild instanceof LatexView) {
                 latexInteractor.addRenderedStep((LatexView) latexViewChild);
            }
        }
    }

    @Override
    public void onChildDetachedFromWindow(View child) {
        unbindLatexView(R.id.termViewGroup, child);
        unbindLatexView(R.id.contextFormulaViewGroup, child);
        unbindLatexView(R.id.ruleViewGroup, child);
        unbindLatexView(R.id.annotationsViewGroup, child);
        super.onChildDetachedFromWindow(child);
    }

    public void setLatexInteractor(SbsLatexRepository latexInteractor) {
        this.latexInteractor = latexInteractor;
    }
}
