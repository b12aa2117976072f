/*
 * Shows the approaches for one math term and launches the step-by-step solution screen once an
 * approach is picked. The response is not carried in the arguments: newInstance writes it to
 * BundleStore and puts only the source tab code in the Bundle, and onCreateView reads both back.
 * onCreateView then builds the error handler, a shared progress dialog and the callbacks, and
 * hands them to the presenter, which inflates and wires the views. The solution screen returns a
 * result with request code 3333, and its expression is passed up to the parent fragment's keypad
 * tab.
 */
package com.pelnenix.math.features.approaches;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseFragment;
import com.pelnenix.math.base.ParentFragment;
import com.pelnenix.math.base.ProgressDialogBuilder2;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.log.Logger;

import javax.inject.Inject;

public class ApproachesFragment extends BaseFragment {
    @Inject
    Context context;
    @Inject
    BundleStore cache;
    @Inject
    ApproachesPresenter presenter;
    @Inject
    ApproachesAnalytics analytics;

    private ErrorHandler errorHandler;
    private HomeTabsController.HomeTab sourceTab;

    /**
     * The response is saved under the Approaches section before the fragment exists, so
     * onCreateView can load it from the injected cache. Only the tab code travels in the
     * arguments, and HomeTabsController.HomeTab.fromBundle reads it back.
     */
    public static ApproachesFragment newInstance(Context context, ApproachesResponse response, HomeTabsController.HomeTab mathTab) {
        Bundle args = new Bundle();
        args.putInt("source_tab", mathTab.getCode());
        BundleStore.save(context, BundleStore.Section.Approaches, response);
        ApproachesFragment fragment = new ApproachesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 3333 matches the request code used when loadApproaches starts SBSActivity. Any other
        // code, a non-OK result, a null intent, a missing math_solution extra or a missing parent
        // is ignored.
        if (requestCode == 3333 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String expression = data.getStringExtra("math_solution");

                if (expression != null) {
                    // The cast assumes that the parent, when there is one, is a ParentFragment.
                    ParentFragment parentFragment = (ParentFragment) getParentFragment();
                    if (parentFragment != null) {
                        parentFragment.showKeypadTab(expression);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The error handler is given to every callback built in loadApproaches, so it must be set
        // before that call.
        errorHandler = new ApproachesErrorHandler(getContext(), this, analytics);

        View view = inflater.inflate(R.layout.fragment_approaches, container, false);
        ViewGroup approachesViewGroup = view.findViewById(R.id.approachesViewGroup);

        Bundle bundle = getArguments();

        // Without arguments, only an error is logged and the inflated view is returned with no
        // presenter binding.
        if (bundle == null) {
            Logger.e(getString(R.string.missing_approaches_response));
        } else {
            sourceTab = HomeTabsController.HomeTab.fromBundle(bundle);
            ApproachesResponse approachesResponse = cache.load(BundleStore.Section.Approaches, ApproachesResponse.class);

            // When the cached response is missing and a context exists, a dialog is shown whose
            // only button finishes the host activity.
            if (approachesResponse == null && getContext() != null) {
                Logger.e("approachesResponse is null");
                showErrorDialog(
                        getContext().getString(R.string.error_message_sorry_title),
                        getContext().getString(R.string.error_message_generic_sorry_try_again_later),
                        new String[]{getContext().getString(R.string.try_again)},
                        new ErrorView.ErrorDialogListener() {
                            @Override
                            public void onButtonClick(int buttonIndex) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        }
                );
                Logger.e(getString(R.string.failed_parse_approaches_response));
            } else {
                loadApproaches(approachesViewGroup, approachesResponse);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // The presenter is unsubscribed before the base onDestroy runs.
        presenter.unsubscribe();
        super.onDestroy();
    }

    private void loadApproaches(ViewGroup approachesViewGroup, ApproachesResponse approachesResponse) {
        // This one non-cancelable dialog is shared by the solve callback and, through
        // ApproachesTermCallback, by variable refetches. Success and error paths each dismiss it.
        final Dialog progressDialog = new ProgressDialogBuilder2(getActivity())
                .setCancelable(false)
                .build();

        ApproachesPresenter.SolutionCallback solutionCallback = new ApproachesPresenter.SolutionCallback(errorHandler) {
            @Override
            public void hide() {
                progressDialog.dismiss();
            }

            @Override
            public void show() {
                progressDialog.show();
            }

            @Override
            protected void onSolution(@NonNull ApiResponse response) {
                // Hides the dialog and clears the presenter's pending requests before moving on.
                // The full response is stored in BundleStore's Solution section, and only its
                // label travels as the math_solution extra.
                hide();
                presenter.unsubscribe();
                Intent intent = new Intent(context, SBSActivity.class);
                BundleStore.save(context, BundleStore.Section.Solution, response);
                intent.putExtra("math_solution", response.getData().getLabel());
                // Started for a result so that onActivityResult gets the expression back under
                // code 3333.
                startActivityForResult(intent, 3333);
            }
        };

        // The same solutionCallback goes to the presenter directly for approach clicks, and inside
        // ApproachesTermCallback for the approaches refetched after a variable change.
        presenter.bind(
                approachesViewGroup,
                approachesResponse,
                new ApproachesTermCallback(this, errorHandler, approachesResponse, approachesViewGroup, solutionCallback, progressDialog),
                solutionCallback,
                sourceTab);
    }

    @Override
    protected boolean shouldInject() {
        return true;
    }
}
