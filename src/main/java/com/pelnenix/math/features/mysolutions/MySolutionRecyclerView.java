/*
 * A RecyclerView that hands each row's LatexView back to an SbsLatexRepository when the row
 * detaches from the window, so rendered views are returned rather than left in detached rows.
 * setLatexInteractor has to run before any row holding a LatexView detaches, because the release
 * path calls the repository directly.
 */
package com.pelnenix.math.features.mysolutions;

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

public class MySolutionRecyclerView extends RecyclerView {

	private SbsLatexRepository latexInteractor;

	public MySolutionRecyclerView(Context context, @Nullable AttributeSet attributeSet) {
		super(context, attributeSet);
	}

	// Hands the LatexView hosted as first child of the given container back to the interactor.
	private void releaseLatexView(@IdRes int id, View itemView) {
		ViewGroup containerViewGroup = (ViewGroup) itemView.findViewById(id);
		if (containerViewGroup != null) {
			View v = containerViewGroup.getChildAt(0);
			// Only the first child of the container is checked, and it is released only if it is a
			// LatexView; a missing container or any other child type is skipped without error.
			if (v != null && v instanceof LatexView) {

				latexInteractor.release((LatexView) v);
			}
		}
	}

	@Override
	public void onChildDetachedFromWindow(View child) {
		// Only the container with id mathRendererView is searched, so rows without it are left
		// untouched.
		releaseLatexView(R.id.mathRendererView, child);
		super.onChildDetachedFromWindow(child);
	}

	public void setLatexInteractor(SbsLatexRepository interactor) {
		latexInteractor = interactor;
	}
}
