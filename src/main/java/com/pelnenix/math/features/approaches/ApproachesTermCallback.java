/*
 * Connects the term section's actions to the fragment and its parent. Edit and retake go to the
 * ParentFragment, and a variable choice asks the fragment's presenter to refetch approaches for
 * the original term.
 */
package com.pelnenix.math.features.approaches;

import android.app.Dialog;
import android.view.ViewGroup;

import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;

/**
 * The fields are package-visible so that ApproachesRetryCallback can reach the fragment, dialog,
 * group and solution callback.
 */
class ApproachesTermCallback extends ApproachesPresenter.TermCallback {
    final ApproachesFragment fragment;
    final ApproachesResponse response;
    final ViewGroup group;
    final ApproachesPresenter.SolutionCallback solutionCallback;
    final Dialog progressDialog;

    ApproachesTermCallback(ApproachesFragment fragment, ErrorHandler errorHandler, ApproachesResponse response, ViewGroup group,
                       ApproachesPresenter.SolutionCallback solutionCallback, Dialog progressDialog) {
        super(errorHandler);
        this.fragment = fragment;
        this.response = response;
        this.group = group;
        this.solutionCallback = solutionCallback;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onEdit(String term) {
        ParentFragment parentFragment = (ParentFragment) fragment.getParentFragment();
        parentFragment.showKeypadTab(term);
    }

    @Override
    protected void onRetake(String term) {
        ParentFragment parentFragment = (ParentFragment) fragment.getParentFragment();
        // Retake clears the parent's child by passing null to resetChild.
        parentFragment.resetChild(null);
    }

    @Override
    protected void onVariableSelected(String variable) {
        // The retry callback gets this callback's error handler, so refetch failures reach the
        // same handler as the first load.
        fragment.presenter.fetchApproaches(response.getTerm(), variable,
                new ApproachesRetryCallback(this, listener));
    }
}
