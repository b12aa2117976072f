/*
 * Connects the review view interface to a host fragment. close() builds a ReviewDialogFragment
 * from the two stored providers and shows it through the fragment's manager. setSubmitEnabled
 * shows or hides one progress dialog, which the constructor builds once.
 */
package com.pelnenix.math.features.review.dialog;

import android.app.Dialog;

import androidx.fragment.app.Fragment;

import app.solution.methods.MethodPickerFragment;

import com.pelnenix.math.base.ProgressDialogBuilder2;
import com.pelnenix.math.features.review.ReviewDialogFragment;
import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.review.ReviewView2;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;

/**
 * Opens the review dialog and shows progress while a review is being saved.
 */
public class ReviewDialogPresenter implements ReviewView2 {

    private final Fragment fragment;

    private final Dialog progressDialog;

    private final ReviewProvider reviewProvider;

    private final SbsNodeProvider sbsNodeProvider;

    public ReviewDialogPresenter(Fragment fragment,
                                 SbsNodeProvider sbsNodeProvider,
                                 ReviewProvider reviewProvider) {

        this.fragment = fragment;
        this.reviewProvider = reviewProvider;
        this.sbsNodeProvider = sbsNodeProvider;
        // The constructor reads fragment.getActivity(), so the fragment must already be attached
        // when the presenter is created. The dialog is non-cancelable, so only
        // setSubmitEnabled(false) removes it.
        this.progressDialog = new ProgressDialogBuilder2(fragment.getActivity())
            .setCancelable(false)
            .build();
    }

    @Override
    public void close() {
        ReviewDialogFragment dialog = ReviewDialogFragment.Companion.newInstance(sbsNodeProvider, reviewProvider);

        // The host fragment becomes the dialog's target with request code 9999, which gives the
        // dialog a reference back to the fragment that opened it.
        dialog.setTargetFragment(fragment, 9999);
        dialog.show(fragment.getFragmentManager(), MethodPickerFragment.class.getSimpleName());
    }

    @Override
    public SbsNodeProvider getSbsDisplayState() {
        return sbsNodeProvider;
    }

    @Override
    public void setSubmitEnabled(boolean submitEnabled) {

        // true shows the progress dialog and false dismisses it, so the flag drives progress
        // visibility, not a button state.
        if (submitEnabled) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }
}
