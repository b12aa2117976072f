/*
 * Builds the approaches screen inside a given view group and runs its two network calls. bind
 * stores the response and fills three sections: the term with edit and retake actions, a radio
 * list of formula variables, and a clickable list of approaches. Picking a variable refetches
 * approaches through the TermCallback. Picking an approach writes it into the stored response and
 * calls solve, which asks the SbsRepository for a step-by-step model. Both requests run on the io
 * scheduler, report on the main thread and are held in one CompositeDisposable that unsubscribe
 * clears.
 */
package com.pelnenix.math.features.approaches;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.math.di.MathException;
import app.math.latex.LatexAnalyticsReporter;
import app.math.latex.LatexViewTypeResolver;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.latexview.LatexViewListener;
import com.pelnenix.math.R;
import com.pelnenix.math.base.Subscribable;
import com.pelnenix.math.base.error.ErrorHandler;
import com.pelnenix.math.features.approaches.model.Approach;
import com.pelnenix.math.features.approaches.model.ApproachesResponse;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.sbs.di.SbsRepository;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.ui.ButtonTintHelper;
import com.pelnenix.sdk.log.Logger;
import com.facebook.shimmer.ShimmerFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ApproachesPresenter implements Subscribable {
    private final ApproachesInteractor repository;
    private final SbsRepository solver;
    private final ApproachesAnalytics analytics;
    private final LatexAnalyticsReporter latexAnalyticsReporter;
    /**
     * Holds every fetch and solve subscription so that unsubscribe can cancel them all at once.
     * clear() leaves the container usable for later calls.
     */
    private final CompositeDisposable disposables;

    /**
     * The variables section is shown only when there are more than this many variables, so a
     * single variable hides it.
     */
    private static final int DEFAULT_VALUE = 1;

    /**
     * The response last passed to bind. Variable and approach choices are written into it, and
     * solve reads them back.
     */
    private ApproachesResponse approaches;

    public ApproachesPresenter(ApproachesInteractor repository, SbsRepository solver,
                               ApproachesAnalytics analytics,
                               LatexAnalyticsReporter latexAnalyticsReporter) {
        this.repository = repository;
        this.solver = solver;
        this.analytics = analytics;
        this.latexAnalyticsReporter = latexAnalyticsReporter;
        disposables = new CompositeDisposable();
    }

    /**
     * Nothing to start here; requests begin only from fetchApproaches and solve.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        disposables.clear();
    }

    /**
     * Fetches the approaches for the given math term.
     *
     * @param term the math term.
     * @return a disposable observing the fetch operation.
     */
    public Disposable fetchApproaches(String term, @Nullable String variable, ApproachesResponseCallback callback) {
        Logger.i();
        // show() runs on the calling thread before the request starts. handleResponse or
        // handleError runs later on the main thread.
        callback.show();

        // Both outcomes go through the callback, and handleResponse turns a failed response into
        // an ApproachesException of type Approach.
        Disposable disposable = repository.getApproaches(term, variable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<ApproachesResponse>) response -> callback.handleResponse(response),
                        (Consumer<Throwable>) throwable -> callback.handleError(throwable)
                );

        disposables.add(disposable);

        // Returned as well as tracked, so a caller may dispose of this one request without
        // clearing the rest.
        return disposable;
    }

    /**
     * Binds the response to the view group.
     *
     * @param group    the group to bind to.
     * @param response the response to bind.
     */
    public void bind(ViewGroup group, ApproachesResponse response,
              TermCallback termCallback, SolutionCallback solutionCallback, HomeTabsController.HomeTab tab) {
        Logger.i();
        // Kept for the click handlers in bindVariables and bindApproaches, which write choices
        // into it.
        approaches = response;

        LayoutInflater inflater = LayoutInflater.from(group.getContext());
        // Inflated with group as the root, so the layout is attached and the returned view is
        // group itself; the three sections are looked up from it.
        View presenter = inflater.inflate(R.layout.approaches_presenter, group);

        // bind the different assets
        bindTerm(presenter.findViewById(R.id.termViewGroup), response.getTerm(), termCallback, tab);
        bindVariables(presenter.findViewById(R.id.variablesViewGroup), response.getData().getVariables(), termCallback);
        bindApproaches(presenter.findViewById(R.id.approachesViewGroup), response.getData().getApproaches(), solutionCallback);
    }

    /**
     * Binds the response term to the view group.
     *
     * @param group        the group to bind to.
     * @param tab          the current home tab.
     * @param term         the term to bind.
     * @param termCallback the callback.
     */
    protected void bindTerm(ViewGroup group, String term, TermCallback termCallback, HomeTabsController.HomeTab tab) {
        Context context = group.getContext();
        TextView titleTextView = group.findViewById(R.id.termTitleTextView);
        TextView editTextView = group.findViewById(R.id.termEditTextView);
        TextView retakeTextView = group.findViewById(R.id.termRetakeTextView);
        View retakeViewGroup = group.findViewById(R.id.retakeViewGroup);
        ViewGroup termLatexViewGroup = group.findViewById(R.id.latexTermLatexView);
        ShimmerFrameLayout shimmerFrameLayout = group.findViewById(R.id.shimmerView);
        RelativeLayout content = group.findViewById(R.id.content);

        // The retake row is visible only when the term came from the camera tab; for any other tab
        // it is gone.
        boolean isCamera = tab == HomeTabsController.HomeTab.TAB_CAMERA;
        retakeViewGroup.setVisibility(isCamera ? View.VISIBLE : View.GONE);

        // Render
        renderLatex(termLatexViewGroup, term, shimmerFrameLayout, content);

        titleTextView.setText(context.getString(R.string.your_input));

        editTextView.setText(context.getString(R.string.edit));
        // Each tap reports the term to analytics before the callback runs.
        editTextView.setOnClickListener(view -> {
            analytics.trackEdit(term);
            termCallback.onEdit(term);
        });

        retakeTextView.setOnClickListener(view -> {
            analytics.trackRetake(term);
            termCallback.onRetake(term);
        });
    }

    /**
     * Binds the formula variables to the view group.
     *
     * @param group        the group to bind to.
     * @param variables    the formula variables.
     * @param termCallback the callback.
     */
    protected void bindVariables(ViewGroup group, List<FormulaVariable> variables, TermCallback termCallback) {
        Context context = group.getContext();
        // Visibility depends only on the count: null, empty or one variable hides the section, and
        // two or more show it. The radio buttons are still rebuilt below when the section is
        // hidden.
        group.setVisibility(variables != null && variables.size() > DEFAULT_VALUE ? View.VISIBLE : View.GONE);

        TextView titleTextView = group.findViewById(R.id.variablesTitleTextView);
        RadioGroup radioGroup = group.findViewById(R.id.variablesRadioGroup);
        // Old buttons are removed so that binding again does not add duplicates.
        radioGroup.removeAllViews();

        titleTextView.setText(context.getString(R.string.choose_a_variable));

        if (variables == null) {
            return;
        }

        // Records whether the server marked any variable as selected. If none was, the first
        // button is checked after the loop. Its listener is already set by then, so that check
        // triggers onVariableSelected and a refetch. For example, with x and y both unselected, x
        // is checked and approaches are fetched again for x.
        boolean hasSelected = false;
        for (FormulaVariable variable : variables) {
            RadioButton radioButton = new RadioButton(context);
            ButtonTintHelper.applyTint(context, radioButton);
            radioGroup.addView(radioButton);

            radioButton.setText(variable.getName());

            boolean isSelected = variable.getSelected();
            // Checked before the listener is attached, so restoring the server's selection does
            // not start a refetch.
            radioButton.setChecked(isSelected);

            if (isSelected) {
                hasSelected = true;
            }

            // Acts only on the checked side: the chosen variable is stored in the response, and
            // the term callback refetches approaches by its name.
            radioButton.setOnCheckedChangeListener((button, isChecked) -> {
                // If the button is indeed checked
                if (isChecked) {
                    approaches.setFormulaVariable(variable);
                    termCallback.onVariableSelected(variable.getName());
                }
            });

        }

        // Select the first item, if there isn't one already.
        if (!hasSelected && !variables.isEmpty()) {
            ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
        }
    }

    /**
     * Binds the approaches to the view group.
     *
     * @param group            the group to bind to.
     * @param approaches       the approaches to bind.
     * @param solutionCallback the callback.
     */
    @SuppressLint("CheckResult")
    protected void bindApproaches(final ViewGroup group, List<Approach> approaches, SolutionCallback solutionCallback) {
        final Context context = group.getContext();

        TextView titleTextView = group.findViewById(R.id.approachesTitleTextView);
        ViewGroup approachesListContainer = group.findViewById(R.id.approachesListContainer);
        // Cleared first because ApproachesRetryCallback calls this again with a refreshed list.
        approachesListContainer.removeAllViews();

        titleTextView.setText(context.getString(R.string.choose_an_approach));

        // Here approaches is the parameter list, while this.approaches is the stored response that
        // the click handler updates.
        for (int i = 0; i < approaches.size(); ++i) {
            Approach approach = approaches.get(i);

            LayoutInflater inflater = LayoutInflater.from(group.getContext());
            View approachesView = inflater.inflate(R.layout.item_approaches_view, group, false);

            // Bind the view with the approach
            TextView approachNameTextView = approachesView.findViewById(R.id.approachNameTextView);
            approachNameTextView.setText(approach.getApproachName());

            // Rx Bind OnClick & solve
            com.jakewharton.rxbinding2.view.RxView.clicks(approachNameTextView).subscribe((Consumer<Object>) aVoid -> {
                this.approaches.setApproach(approach);
                solve(context, this.approaches, solutionCallback);
            });

            View divierView = approachesView.findViewById(R.id.separateLine);
            // Only the last item hides its separator, and INVISIBLE keeps its space. With three
            // approaches, only the item at i == 2 hides it.
            if (i == approaches.size() - 1) {
                divierView.setVisibility(View.INVISIBLE);
            }

            approachesListContainer.addView(approachesView);
        }
    }

    /**
     * Solves the given response expression and approach using the method and variable from the response.
     *
     * @param context  the context.
     * @param response the response.
     * @return a disposable observing the solve operation.
     */
    public Disposable solve(Context context, ApproachesResponse response, SolutionCallback solutionCallback) {
        Logger.i();
        solutionCallback.show();

        String expression = response.getTerm();
        Approach approach = response.getApproach();

        // With no approach chosen, a MathException is thrown to the caller instead of being
        // reported through the callback.
        if (approach == null) {
            throw new MathException(context.getString(R.string.no_approach_found_title),
                    context.getString(R.string.no_approach_found_body), expression);
        }

        // Selection is tracked only once an approach exists, and before the request is sent.
        analytics.trackSelection(response);

        // Reads the method and formula variable from the response, where bindVariables records the
        // chosen variable.
        Approach.Method method = response.getMethod();
        FormulaVariable variable = response.getFormulaVariable();

        // solve
        Disposable disposable = solver.getSbsModelForApproach(expression, approach, method, variable)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        (Consumer<ApiResponse>) approachesResponse -> solutionCallback.handleSolution(approachesResponse),
                        (Consumer<Throwable>) throwable -> solutionCallback.handleError(throwable)
                );

        // Tracked with the fetches, so unsubscribe cancels a solve still in flight and its
        // callback is not called.
        disposables.add(disposable);

        return disposable;
    }

    /**
     * Adds a latex view for the expression to the container and renders it right away;
     * once rendered, the shimmer is stopped and the content is shown.
     *
     * @param container  the container view group.
     * @param expression the expression to display.
     */
    private void renderLatex(ViewGroup container, String expression, ShimmerFrameLayout shimmerFrameLayout, RelativeLayout content) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        final Context context = container.getContext();
        final LatexView latexView = new LatexView(
                container.getContext(),
                LatexViewTypeResolver.resolve(context),
                expression);
        latexView.setLayoutParams(layoutParams);

        // The container stays hidden until onLatexViewRendered, which also stops the shimmer and
        // reveals the content.
        container.setVisibility(View.GONE);
        container.addView(latexView);

        latexView.setLatexViewListener(new LatexViewListener() {
            @Override
            public void onLatexViewLoaded(LatexView latexView) {
            }

            @Override
            public void onLatexViewRendered(LatexView latexView) {

                shimmerFrameLayout.stopShimmer();
                shimmerFrameLayout.setVisibility(View.GONE);
                content.setVisibility(View.VISIBLE);
                container.setVisibility(View.VISIBLE);

                // Rendering counts as finished even on error: the views are revealed either way,
                // and the error is only reported.
                if (latexView.getState() == LatexView.State.LATEX_ERROR) {
                    latexAnalyticsReporter.reportApproachesError(latexView.getError(), expression);
                }
            }

            @Override
            public void onLatexViewAction(LatexView latexView, String s) {

            }

            @Override
            public void onLatexViewAssetLoaded(@NotNull String s) {

            }
        });

        // A throw from loadAndRenderLatex is reported with the expression and logged, and is not
        // passed on to bindTerm.
        try {
            latexView.loadAndRenderLatex();
        } catch (Exception e) {

            latexAnalyticsReporter.reportApproachesError(e, expression);
            Logger.e(e);
        }
    }

    /**
     * Shared base of the three callback kinds. Subclasses supply show and hide, and handleError
     * always hides before passing the throwable on.
     */
    abstract static class BaseCallback {
        /**
         * May be null; in that case handleError only hides the progress.
         */
        protected ErrorHandler listener;

        protected BaseCallback(@Nullable ErrorHandler listener) {
            this.listener = listener;
        }

        /**
         * Shows a progress.
         */
        public abstract void show();

        /**
         * Hides a progress.
         */
        public abstract void hide();

        /**
         * Handle a error along with the hide the progress.
         *
         * @param throwable the throwable.
         */
        protected void handleError(@NonNull final Throwable throwable) {
            hide();

            if (listener != null) {
                listener.handleError(throwable);
            }
        }
    }

    /**
     * Callback for fetchApproaches: handleResponse sends a failed response to handleError and any
     * other response to onResponse.
     */
    public abstract static class ApproachesResponseCallback extends BaseCallback {

        public ApproachesResponseCallback(@Nullable ErrorHandler listener) {
            super(listener);
        }

        protected abstract void onResponse(@NonNull ApproachesResponse response);

        protected final void handleResponse(@NonNull ApproachesResponse response) {
            // If the server error text is empty, the ApproachesException constructor falls back to
            // the ErrorType text.
            if (response.hasFailed()) {
                String error = response.getError();
                handleError(new ApproachesException(ApproachesException.ErrorType.Approach, error));

            } else {
                onResponse(response);
            }
        }
    }

    /**
     * Callback for solve. It works like ApproachesResponseCallback but takes an ApiResponse and
     * uses the Solution error type.
     */
    public abstract static class SolutionCallback extends BaseCallback {
        public SolutionCallback(@Nullable ErrorHandler listener) {
            super(listener);
        }

        protected abstract void onSolution(@NonNull ApiResponse response);

        protected final void handleSolution(@NonNull ApiResponse apiResponse) {
            if (apiResponse.hasError()) {
                String error = apiResponse.getError();
                handleError(new ApproachesException(ApproachesException.ErrorType.Solution, error));

            } else {
                onSolution(apiResponse);
            }
        }
    }

    /**
     * Receives user actions on the term and the variables. It has no progress of its own, so show
     * and hide are final and do nothing.
     */
    public abstract static class TermCallback extends BaseCallback {
        public TermCallback(@Nullable ErrorHandler listener) {
            super(listener);
        }

        protected abstract void onEdit(String term);

        protected abstract void onRetake(String term);

        protected abstract void onVariableSelected(String variable);

        @Override
        public final void show() {
            // Do nothing
        }

        @Override
        public final void hide() {
            // Do nothing
        }
    }
}
