/*
 * Handles the result of an approaches request for a home-tab fragment, showing a blocking progress
 * dialog while work runs. When a response offers exactly one approach and fewer than two
 * variables, it asks the presenter to solve straight away. The solution is stored in BundleStore
 * and SBSActivity is opened for a result. Otherwise it adds an ApproachesFragment so the user can
 * choose. Errors go to the ErrorHandler passed to the superclass.
 */
package com.pelnenix.math.features.approaches;

import android.app.Dialog;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ProgressDialogBuilder2;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.utils.AppConstants;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.log.Logger;

public final class ApproachesCallback extends ApproachesPresenter.ApproachesResponseCallback {

    private final static int sbsRequestCode = 1;
    private final static int errorRequestCode = 2;

    private final Dialog loadingDialog;
    private final BaseFragment view;
    private final ApproachesPresenter resolver;
    private final HomeTabsController.HomeTab navigator;

    public ApproachesCallback(BaseFragment view,
                               ErrorHandler errorHandler,
                               HomeTabsController.HomeTab navigator,
                               ApproachesPresenter resolver) {
        super(errorHandler);
        this.navigator = navigator;
        this.view = view;
        this.resolver = resolver;
        // Needs the fragment attached at construction, because the dialog is built from its
        // activity. It cannot be cancelled, so it stays up until hide() dismisses it.
        this.loadingDialog = new ProgressDialogBuilder2(view.getActivity())
                .setCancelable(false)
                .build();
    }

    @Override
    public void show() {
        loadingDialog.show();
    }

    @Override
    public void hide() {
        loadingDialog.dismiss();
    }

    @Override
    protected final void onResponse(@NonNull final ApproachesResponse response) {
        // For example, one approach with one variable is solved here, while two approaches, or one
        // approach with two variables, open the chooser fragment.
        if (response.getData().getApproaches().size() == 1 && response.getData().getVariables().size() < 2) {
            // The inner callback shares this callback's listener. Its show() does nothing because
            // the outer dialog is already visible, and its hide() dismisses that same dialog.
            resolver.solve(view.getContext(), response, new ApproachesPresenter.SolutionCallback(super.listener) {
                @Override
                public void show() {
                }

                @Override
                public void hide() {
                    ApproachesCallback.this.hide();
                }

                @Override
                protected void onSolution(@NonNull ApiResponse solutionResponse) {
                    Logger.i("ApproachesCallbackImpl solutionResponse.getSolution().getMathEngineMajorVersion()=" + solutionResponse.getData().getMathEngineVersion());
                    hide();
                    Intent intent = new Intent(ApproachesCallback.this.view.getContext(), SBSActivity.class);
                    intent.putExtra("math_solution", solutionResponse.getData().getLabel());
                    // If the fragment has lost its activity, the solution is neither stored nor
                    // shown, though the dialog was already dismissed.
                    if (ApproachesCallback.this.view.getActivity() != null) {
                        // The intent carries only the label, so the full solution response is
                        // stored first for SBSActivity to read.
                        BundleStore.save(ApproachesCallback.this.view.getActivity(), BundleStore.Section.Solution, solutionResponse);
                        ApproachesCallback.this.view.getActivity().startActivityForResult(intent, AppConstants.homeTabRequestCode);
                    }
                }
            });
        } else {
            // The dialog is dismissed before the chooser fragment is added.
            hide();
            view.addChild(ApproachesFragment.newInstance(view.getContext(), response, navigator));
        }
    }
}
