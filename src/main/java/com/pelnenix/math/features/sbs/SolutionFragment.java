/*
 * Displays a worked solution. When the view is created, it either fetches the model for a chosen
 * saved solution through the repository or loads the last response from the bundle store, then
 * hands the result to the presenter along with the root view. The evaluation access flag is
 * recomputed on each display and checked again in onStart, and a change triggers a reload. A
 * result-only response while access is granted gets one reload attempt. Repository calls run on
 * the io scheduler and deliver on the main thread, and each subscription goes into one container
 * that onDestroy disposes.
 */
package com.pelnenix.math.features.sbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import app.access.AccessManager;

import com.airbnb.lottie.LottieAnimationView;
import com.pelnenix.math.R;
import com.pelnenix.math.base.error.DefaultErrorConsumer;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.mysolutions.MySolution;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.utils.DialogUtils;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.Banner;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;

import javax.inject.Inject;

public class SolutionFragment extends Fragment
        implements ErrorView,
        SolutionPresenter.SolutionPresenterView,
        SolutionPresenter.ErrorDisplay {

    private View rootView;

    @Inject
    SbsAnalytics sbsAnalytics;
    @Inject
    BundleStore solutionStore;
    @Inject
    SolutionPresenter solutionPresenter;
    @Inject
    SbsRepository solutionRepository;
    @Inject
    AccessManager featureFlags;
    @Inject
    EventListAnalytics analyticsTracker;

    private CompositeDisposable subscriptions;
    /**
     * Boxed so that null means no solution has been displayed and onReloaded has not run yet;
     * onStart skips its access check while it is null.
     */
    private Boolean evaluationEnabled;
    /**
     * Read from the "selectedSolution" argument in onCreateView. When it is set, the solution is
     * fetched through the repository; otherwise it is read from the bundle store.
     */
    @Nullable
    private MySolution selectedSolution;
    private LottieAnimationView progressView;
    /**
     * Guards the single retry for result-only responses. It is set before the reload and cleared
     * once a response is actually shown.
     */
    private boolean resultOnlyReloadAttempted;

    public SolutionFragment() {
    }

    public static SolutionFragment newInstance(Bundle bundle) {
        final SolutionFragment solutionFragment = new SolutionFragment();
        solutionFragment.setArguments(bundle);
        return solutionFragment;
    }

    /**
     * Re-enables presenter interaction before showing the banner, so the screen does not stay
     * locked after a failure. Always returns false, which handleThrowable and showErrorResource
     * pass back.
     */
    private boolean handleErrorMessage(final String message) {
        solutionPresenter.setInteractionEnabled(true);
        showErrorBanner(message);
        return false;
    }

    /**
     * For a saved solution, shows the progress view, fetches off the main thread and hides the
     * view again on both success and error.
     */
    private void fetchSolution() {
        if (this.selectedSolution != null) {
            progressView.setVisibility(View.VISIBLE);
            subscriptions.add(solutionRepository.getSbsModelForSolution(selectedSolution)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        progressView.setVisibility(View.INVISIBLE);
                        displaySolution(result);
                    }, error -> {
                        progressView.setVisibility(View.INVISIBLE);
                        handleThrowable(error);
                    }));
        } else {
            // Without a saved solution, the last stored response is used. If it is missing and a
            // context exists, a dialog is shown whose button finishes the activity.
            ApiResponse apiResponse = solutionStore.load(BundleStore.Section.Solution, ApiResponse.class);
            if (apiResponse == null && getContext() != null) {
                Logger.e("solution response is null");
                showErrorDialog(
                        getContext().getString(R.string.error_message_sorry_title),
                        getContext().getString(R.string.error_message_generic_sorry_try_again_later),
                        new String[]{getContext().getString(R.string.try_again)},
                        new ErrorDialogListener() {
                            @Override
                            public void onButtonClick(int buttonClicked) {
                                if (getActivity() != null) {
                                    getActivity().finish();
                                }
                            }
                        });
            }
            // Still runs when the response is null; displaySolution then only logs.
            displaySolution(apiResponse);
        }
    }

    /**
     * Falls back to the access manager's flag when nothing is stored; otherwise it uses the stored
     * solution's own access flag, reading the store a second time.
     */
    private boolean canEvaluate() {
        if (solutionStore.load(BundleStore.Section.Solution, ApiResponse.class) == null) {
            return featureFlags.hasAccess();
        }

        return solutionStore.load(BundleStore.Section.Solution, ApiResponse.class).getData().hasAccess();
    }

    /**
     * Errors from evaluation re-enable interaction and show a banner. Returns true as soon as the
     * subscription is made, not when evaluation completes.
     */
    private boolean evaluateSolution() {
        subscriptions.add(solutionPresenter.evaluate()
                .subscribe(success -> Logger.d("** Solution Presenter Evaluation Success **"),
                        error -> handleErrorMessage(error.getMessage())));
        return true;
    }

    /**
     * With a saved solution this repeats the full fetch. Otherwise it re-requests the model using
     * the stored solution's label, approach, method and formula variable, without the progress
     * view. A missing stored response shows a parse-failure banner.
     */
    private void refreshSolution() {
        Logger.i();
        if (this.selectedSolution != null) {
            fetchSolution();
        } else {
            ApiResponse apiResponse = solutionStore.load(BundleStore.Section.Solution, ApiResponse.class);
            if (apiResponse == null) {
                showErrorResource(R.string.failed_parse_solution_response);
            } else {
                Solution solution = apiResponse.getData();
                subscriptions.add(solutionRepository.getSbsModelForApproach(
                        solution.getLabel(), solution.getApproach(), solution.getMethod(), solution.getFormulaVariable())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> displaySolution(result), error -> handleThrowable(error)));
            }
        }
    }

    /**
     * Finishes the activity with RESULT_OK and passes the activity's own launch intent back as
     * result data when there is one. The node argument is not used.
     */
    @Override
    public void onSolutionClosed(Node ast) {
        Logger.i();
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                Intent data = getActivity().getIntent();
                getActivity().setResult(Activity.RESULT_OK, data);
            } else {
                getActivity().setResult(Activity.RESULT_OK);
            }
            getActivity().finish();
        }
    }

    @Override
    public void showStepDetails(Node node) {
        // Editing the input closes the solution and hands the term back to the starting screen.
        onSolutionClosed(node);
    }

    /**
     * Takes the access flag directly from the access manager instead of canEvaluate, then
     * refreshes.
     */
    @Override
    public void onReloaded() {
        evaluationEnabled = featureFlags.hasAccess();
        refreshSolution();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result data can be null, in which case a null bundle is passed on to the message and
        // review helpers.
        Bundle bundle = data == null ? null : data.getExtras();

        switch (requestCode) {
            // On OK, redisplays whatever response is now in the store.
            case 9990:
                if (resultCode == Activity.RESULT_OK) {
                    displaySolution(solutionStore.load(BundleStore.Section.Solution, ApiResponse.class));
                } else {
                    handleErrorMessage(getString(R.string.change_method_failed) + ": " + SbsMessageBundles.getMessage(bundle));
                }
                break;
            // On OK, reloads through refreshSolution.
            case 7654:
                if (resultCode == Activity.RESULT_OK) {
                    refreshSolution();
                } else {
                    handleErrorMessage(getString(R.string.refresh_solution_failed) + ": " + SbsMessageBundles.getMessage(bundle));
                }
                break;
            // On OK, builds a review from the result extras for the presenter. A cancelled result
            // is ignored silently, unlike the other two codes.
            case 9999:
                if (resultCode == Activity.RESULT_OK) {
                    solutionPresenter.applyReview(Review.fromBundle(bundle));
                } else if (resultCode != Activity.RESULT_CANCELED) {
                    handleErrorMessage(getString(R.string.change_method_failed) + ": " + SbsMessageBundles.getMessage(bundle));
                }
                break;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection happens here, before onCreateView, so the fields fetchSolution uses are
        // already set.
        dagger.android.support.AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_sbs, container, false);
        // getArguments() is dereferenced directly, so the fragment needs an arguments bundle,
        // which newInstance supplies.
        selectedSolution = getArguments().getParcelable("selectedSolution");
        progressView = rootView.findViewById(R.id.progressView);
        // Created before fetchSolution, which adds its subscription to this container.
        subscriptions = new CompositeDisposable();
        fetchSolution();
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Guarded because onCreateView may never have run, which leaves the container null.
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
            subscriptions.clear();
        }
        solutionPresenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();

        // If there was a change in the state of whether the user can (or cannot) evaluate the
        // solution, reload the solution from the API
        if (evaluationEnabled != null && evaluationEnabled != canEvaluate()) {
            // The boxed flag is unboxed for the comparison above, so values are compared, not
            // references.
            evaluationEnabled = canEvaluate();
            refreshSolution();
        }
    }

    @Override
    public void showErrorBanner(String errorMessage) {
        Logger.i();
        new Banner.BannerBuilder(getContext())
                .setColorRes(R.color.red_d33f2a)
                .setDuration(1000L)
                .setText(errorMessage)
                .build()
                .showOn(getView());
    }

    /**
     * Does nothing when the fragment has no context.
     */
    @Override
    public void showErrorDialog(String title,
                                String message,
                                @Nullable String[] buttonNames,
                                @Nullable ErrorDialogListener errorDialogListener) {
        Logger.i();
        if (getContext() != null) {
            DialogUtils.Companion.showErrorDialog(getContext(), title, message, buttonNames, errorDialogListener);
        }
    }

    /**
     * Responses that are null or have no data are only logged. Otherwise the access flag is
     * refreshed and loading is tracked for users who can evaluate. The response is then passed to
     * the presenter with this fragment as its view and the inflated root view.
     */
    private void displaySolution(final ApiResponse solutionResponse) {
        final Context context = getContext();
        if (solutionResponse != null && solutionResponse.getData() != null) {
            evaluationEnabled = canEvaluate();

            if (evaluationEnabled) {
                sbsAnalytics.trackSbsStartLoading();
            }

            // If user can evaluate the solution and they should show result only, try once to reload the solution
            if (evaluationEnabled
                    && solutionResponse.getData().getResponseModeType() == Solution.ResponseModeType.RESULT_ONLY
                    && !resultOnlyReloadAttempted) {
                // Example: the first RESULT_ONLY response with access sets this flag and reloads.
                // If the reload again returns RESULT_ONLY, the flag is already true, so that
                // response is shown and the flag goes back to false.
                resultOnlyReloadAttempted = true;
                refreshSolution();
                return;
            }
            resultOnlyReloadAttempted = false;
            final Solution result = solutionResponse.getData();
            String resultString = result != null ? solutionResponse.getData().getResult() : null;
            // An empty or missing result is tracked as a null list, not as a list holding an empty
            // string.
            analyticsTracker.trackListEvent(
                    "",
                    getString(R.string.adobe_solution_result),
                    !TextUtils.isEmpty(resultString) ? Arrays.asList(resultString) : null);
            Disposable disposable = solutionPresenter
                    .load(this, rootView, solutionResponse)
                    .doOnError(new DefaultErrorConsumer(context, this, sbsAnalytics))
                    .subscribe(success -> {
                                solutionPresenter.setInteractionEnabled(true);
                                Logger.d("** Solution Presenter Load Success **");
                            },
                            error -> handleErrorMessage(error.getMessage()));
            subscriptions.add(disposable);
        } else {
            Logger.e("solutionResponse is empty");
        }
    }

    /**
     * Prints the stack trace, then shows the throwable's message in a banner.
     */
    private boolean handleThrowable(final Throwable throwable) {
        throwable.printStackTrace();
        return handleErrorMessage(throwable.getMessage());
    }

    private boolean showErrorResource(final @StringRes int resId) {
        return handleErrorMessage(getString(resId));
    }
}
