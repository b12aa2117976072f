/*
 * Presents the step-by-step solution screen. load builds the collaborators for one fragment and
 * response, wraps the response in SolutionDataImpl and shares that one provider with the step
 * loader, binder, method handler and review handlers, then returns the node list's status stream.
 * explain, gotIt and onDimClicked chain loading by stepSelector, LaTeX rendering and updates to
 * solutionView, and send errors to loadingTransformer. Graph and solution completion set flags
 * that fire end-of-loading analytics once both are in. unsubscribe clears subscriptions and nulls
 * the load-scoped objects, so load must run before the step methods.
 */
package com.pelnenix.math.features.sbs.solution;

import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.access.AccessManager;
import app.math.analytics.LocalRateUsManager;
import app.math.latex.LatexAnalyticsReporter;
import app.math.latex.SbsLatexRepository;
import app.solution.methods.MethodSelectionListener;
import app.solution.methods.wiring.DismissingMethodSelectionListener;
import app.solution.methods.wiring.FragmentMethodSelectionHandler;

import com.pelnenix.math.base.error.DefaultErrorConsumer;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.graph.Expressions;
import com.pelnenix.math.features.graph.GraphActivity;
import com.pelnenix.math.features.graph.GraphViewFactory;
import com.pelnenix.math.features.graph.GraphViewFactoryImpl;
import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.home.HomeIntentFactory;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.latex.impl.LatexInteractorImpl;
import com.pelnenix.math.features.review.ReviewAnalytics;
import com.pelnenix.math.features.review.ReviewProvider;
import com.pelnenix.math.features.review.ReviewView;
import com.pelnenix.math.features.review.dialog.ReviewDialogPresenter;
import com.pelnenix.math.features.review.dialog.ReviewPanelPresenter;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.sbs.SbsAnalytics;
import com.pelnenix.math.features.sbs.di.SbsNodeProvider;
import com.pelnenix.math.features.sbs.di.SbsRepository2;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.math.features.sbs.model.Step;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeDetailsMapper;
import com.pelnenix.math.features.sbs.nodes.NodeProvider;
import com.pelnenix.math.features.sbs.steps.SbsNodeBinder;
import com.pelnenix.math.features.sbs.steps.StepItemsLoader;
import com.pelnenix.math.features.why.WhyDialogFragment;
import com.pelnenix.math.features.why.WhyExplanationRepository;
import com.pelnenix.math.utils.AppConstants;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.log.Logger;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SolutionPresenterImpl implements SolutionPresenter {

    /**
     * Also serves as the key handed to solutionView.removeStep when the subscribe button is
     * tapped.
     */
    private static final String TAG = "Math solution view";

    private final LatexAnalyticsReporter latexAnalyticsReporter;
    private final AccessManager subscriptionChecker;
    private NodeProvider stepSelector;
    private NodeDetailsMapper stepActions;
    private SbsLatexRepository latexRenderer;
    private final CompositeDisposable subscriptions;
    private SbsNodeProvider solutionData;
    private WhyExplanationRepository whyRequester;
    private GraphViewFactory graphHost;
    private ReviewView reviewPanel;
    private final ReviewAnalytics reviewAnalytics;
    private SbsRepository2 solutionView;
    private DefaultErrorConsumer loadingTransformer;
    private Fragment fragment;
    private final SharedPreferences preferences;
    private final ReviewProvider reviewLoader;
    private final SbsAnalytics sbsAnalytics;
    private MethodSelectionListener navigationSource;
    private final GraphAnalytics graphAnalytics;
    private final LocalRateUsManager rateUsManager;
    /**
     * True once graph expressions were accepted; cleared when the graph fails or its expressions
     * turn out empty.
     */
    private boolean hasGraph;
    /**
     * Latches true after the end-of-loading event is sent, so that event goes out at most once per
     * presenter.
     */
    private boolean sbsLoaded;
    /**
     * Set through setSolutionLoaded; together with graphLoaded it must be true before the
     * end-of-loading event fires.
     */
    private boolean solutionLoaded;
    private boolean graphLoaded;
    @Nullable
    private Expressions expressions;
    /**
     * Source string reported with a successful graph load.
     */
    private String solutionSource;

    /**
     * Only injected services are stored here; everything tied to a fragment is created in load.
     */
    @Inject
    public SolutionPresenterImpl(AccessManager subscriptionGuard, WhyExplanationRepository whyRequester, ReviewProvider reviewLoader, ReviewAnalytics reviewAnalytics, SbsAnalytics sbsAnalytics, LatexAnalyticsReporter latexAnalyticsReporter, SharedPreferences preferences, GraphAnalytics graphAnalytics, LocalRateUsManager rateUsManager) {
        this.graphAnalytics = graphAnalytics;
        this.preferences = preferences;
        this.sbsAnalytics = sbsAnalytics;
        this.latexAnalyticsReporter = latexAnalyticsReporter;
        this.subscriptionChecker = subscriptionGuard;
        this.whyRequester = whyRequester;
        this.reviewLoader = reviewLoader;
        this.reviewAnalytics = reviewAnalytics;
        this.rateUsManager = rateUsManager;
        // Created once and reused, since unsubscribe calls clear, which disposes the contents but
        // still accepts later additions.
        this.subscriptions = new CompositeDisposable();
    }

    @Override
    public void subscribe() {
    }

    /**
     * Releases the LaTeX renderer and nulls the load-scoped references; graphHost, reviewPanel,
     * solutionView and fragment stay set until the next load replaces them.
     */
    @Override
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.clear();
        }
        if (latexRenderer != null) {
            latexRenderer.release();
        }
        latexRenderer = null;
        stepSelector = null;
        stepActions = null;
        solutionData = null;
        navigationSource = null;
    }

    @Override
    public Single<Boolean> load(Fragment fragment, View view, ApiResponse apiResponse) {
        this.fragment = fragment;
        showPaywallIfNeeded();
        // The fragment must implement ErrorView, or this cast throws ClassCastException.
        loadingTransformer = new DefaultErrorConsumer(fragment.getContext(), (ErrorView) fragment, sbsAnalytics);
        latexRenderer = new LatexInteractorImpl(fragment.getActivity(), latexAnalyticsReporter);
        graphHost = new GraphViewFactoryImpl(fragment.getActivity());
        // solutionData must exist before the objects below, which all receive this same instance.
        solutionData = new SolutionDataImpl(fragment.getContext(), apiResponse);

        solutionView = new NodeListPresenter(fragment, view, this, subscriptionChecker);
        stepActions = new SbsNodeBinder(solutionData, reviewLoader);
        stepSelector = new StepItemsLoader(subscriptionChecker, solutionData);

        FragmentMethodSelectionHandler methodHandler = new FragmentMethodSelectionHandler(fragment, solutionData);
        navigationSource = new DismissingMethodSelectionListener(methodHandler, sbsAnalytics);

        ReviewDialogPresenter reviewDialogPresenter = new ReviewDialogPresenter(fragment, solutionData, reviewLoader);
        reviewPanel = new ReviewPanelPresenter(fragment.getContext(), solutionView, reviewLoader, reviewDialogPresenter, reviewAnalytics, rateUsManager);

        latexAnalyticsReporter.setSbsState(stepSelector, solutionData);

        // The explanation prefetch runs only when rules exist. The call is fire-and-forget: errors
        // become an empty list and the result is not used.
        List<String> variableNames = solutionData.getVariableNames();
        if (!variableNames.isEmpty()) {
            whyRequester.fetchExplanationsForVersion(variableNames, solutionData.getQuestionText())
                    .onErrorReturnItem(Collections.EMPTY_LIST)
                    .subscribe();
        }
        // The caller subscribes to this Single, which reports the node list's status together with
        // review data.
        return solutionView.observeStatusWithReview(stepSelector, solutionData, reviewLoader);
    }

    @Override
    public GraphViewFactory getGraphViewFactory() {
        return graphHost;
    }

    @Override
    public boolean isReviewEnabled() {
        return false;
    }

    @Override
    public SbsLatexRepository getLatexRepository() {
        return latexRenderer;
    }

    /**
     * Re-checks access on each call, so the mode follows changes in subscription.
     */
    @Override
    public Solution.AccessLevel mode() {
        return subscriptionChecker.hasAccess() ? Solution.AccessLevel.SUBSCRIBER : Solution.AccessLevel.NONE_SUBSCRIBER;
    }

    @Override
    public boolean isSubscribed() {
        return subscriptionChecker.hasAccess();
    }

    //region Steps data

    @Override
    public Single<Boolean> explain(Node node) {
        // Loads the steps after node from the current list, renders their LaTeX, merges them into
        // the list at node, then tracks the explain tap. The Single emits trackStepsRendered's
        // result.
        return stepSelector.loadAfter(solutionView.getSteps(), node)
                .flatMap(list -> latexRenderer.fetchSteps(list))
                .map(steps -> solutionView.mergeSteps(node, steps))
                .map(ignored -> trackStepsRendered(node))
                .doOnError(loadingTransformer);
    }

    /**
     * The emitted value is validateSteps' result, which is true for any list.
     */
    @Override
    public Single<Boolean> gotIt(Node node) {
        // Same shape as explain, but loads the node's children and appends them
        // instead of merging.
        return stepSelector.loadChildren(solutionView.getSteps(), node)
                .flatMap(list -> latexRenderer.fetchNextSteps(node, list))
                .map(steps -> solutionView.appendSteps(node, steps))
                .map(steps -> validateSteps(node, steps))
                .doOnError(loadingTransformer);
    }

    @Override
    public Single<Boolean> onDimClicked(Node node) {
        // Emits true from trackSelection after the next node is found and looked up in the list.
        return stepSelector.nextNode(solutionView.getSteps(), node)
                .map(firstChild -> solutionView.hasStep(firstChild))
                .map(hasNodeResults -> trackSelection(node))
                .doOnError(loadingTransformer);
    }

    @Override
    public Single<Boolean> evaluate() {
        // Re-reads the list status from stepSelector without the review data that load passes.
        return solutionView.observeStatus(stepSelector);
    }

    private boolean trackSelection(Node node) {
        sbsAnalytics.trackTapDim();
        return true;
    }

    /**
     * Reports the path as text and its depth along with stepSelector's count; for path {0, 2} that
     * is "[0, 2]" at level 2.
     */
    private boolean trackStepsRendered(Node node) {
        String path = Arrays.toString(node.getPath());
        int level = node.getPath().length;
        // stepSelector is null after unsubscribe; in that case nothing is tracked and false is
        // emitted.
        if (stepSelector == null) {
            return false;
        }
        int stepsCount = stepSelector.count();
        sbsAnalytics.trackTapExplain(path, level, stepsCount, solutionData.getHelpText());
        return true;
    }

    private boolean validateSteps(Node node, List<Node> nodes) {
        return true;
    }

    //endregion


    // region SolutionPresenterView

    @Override
    public void onGraphFailed(@NotNull Node node, @NotNull String error) {
        // Marks the graph as done but absent, so end-of-loading analytics can still fire, reports
        // the error, and removes the graph's node from the list.
        Logger.i();
        hasGraph = false;
        setGraphLoaded(true);
        graphAnalytics.trackGraphPerformance(false, "", error);
        solutionView.removeNode(node);
    }

    @Override
    public NodeDetailsMapper getNodeDetailsMapper() {
        return stepActions;
    }

    /**
     * The tap is always tracked; details are shown only when the fragment implements
     * SolutionPresenterView.
     */
    @Override
    public void onEditClicked(Node node) {
        sbsAnalytics.trackInputTap();
        if (fragment instanceof SolutionPresenterView) {
            ((SolutionPresenterView) fragment).showStepDetails(node);
        }
    }

    @Override
    public void onInfoClicked(Node node) {
        sbsAnalytics.trackTapDefinition();
        // Requires the solution to have a non-null method, since its id is read directly.
        String methodId = solutionData.getMethod().getMethodId();
        DefinitionsActivity.startForRule(fragment.getContext(), methodId, solutionData.getQuestionText());
        Logger.i("SolutionPresenterImpl definition mathEngineMajorVersion=" + solutionData.getQuestionText());
    }

    @Override
    public void openLearnWhy(Node node) {
        String logcatTag = "SolutionPresenterImpl why";
        Logger.i();
        // A missing step gives an empty rule id, but a step that is found must carry a rule; an
        // index outside a list throws inside findStep.
        Step step = solutionData.findStep(node.getPath());
        String ruleId = step != null ? step.getRule().getId() : "";
        Logger.i(logcatTag + " getMathEngineMajorVersion=" + solutionData.getQuestionText());
        // The child manager makes the solution fragment the dialog's parent, which shows its errors.
        fragment.getChildFragmentManager().beginTransaction()
                .add(WhyDialogFragment.newInstance(ruleId, solutionData.getQuestionText()), WhyDialogFragment.TAG)
                .commit();
    }

    @Override
    public void applyReview(Review review) {
        reviewPanel.showReview(review);
    }

    @Override
    public void onSolveAnotherClicked(String source) {
        sbsAnalytics.trackTapNewFormula(source);
        // Uses the last saved home tab, or the default tab's code when none is stored.
        int tab = preferences.getInt(AppConstants.lastHomeTabExtra, HomeTabsController.HomeTab.getDefault().getCode());
        HomeIntentFactory.relaunchHome(fragment.getActivity(), tab);
    }

    @Override
    public void openGraph(@NotNull Expressions expressions, GraphAnalytics.GraphPropertiesValues analyticsValue) {
        Logger.i();
        // Does nothing without an attached context or with no expressions. Otherwise the
        // expressions are saved to BundleStore under the Graph section before GraphActivity
        // starts, rather than being passed in the intent.
        if (fragment != null && fragment.getContext() != null && !expressions.getExpressions().isEmpty()) {
            graphAnalytics.trackOpenGraphTap(expressions.getExpressions(), analyticsValue);
            BundleStore.save(fragment.getContext(), BundleStore.Section.Graph, expressions);
            GraphActivity.start(fragment.getContext());
        }
    }

    @Override
    public void onGraphExpressionsLoaded(@NotNull Expressions expressions, @NotNull String s) {
        Logger.i();
        // Only the first loaded graph is kept; onGraphFailed clears hasGraph so a later one is
        // accepted again.
        if (hasGraph) {
            return;
        }
        hasGraph = true;
        this.expressions = expressions;
        solutionSource = s;
        setGraphLoaded(true);
    }

    @Override
    public void onBecomeSubscriberClicked() {
        // Tracks the tap with the input label, then removes the step keyed by TAG from the list.
        sbsAnalytics.trackViewSteps(solutionData.getInputLabel());
        solutionView.removeStep(TAG);
    }

    @Override
    public MethodSelectionListener getMethodSelectionListener() {
        return navigationSource;
    }

    @Override
    public boolean addDisposable(Disposable disposable) {
        return subscriptions.add(disposable);
    }

    @Override
    public boolean containsSubscription(Disposable disposable) {
        // Tests membership with delete, which removes without disposing, then adds the disposable
        // back when it was present, so the set ends unchanged.
        if (subscriptions.delete(disposable)) {
            subscriptions.add(disposable);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeSubscription(Disposable disposable) {
        // Unlike delete, remove also disposes the disposable when it was present.
        return subscriptions.remove(disposable);
    }
    // endregion

    @Override
    public ReviewView getReviewView() {
        return reviewPanel;
    }

    @Override
    public LocalRateUsManager getRateUsManager() {
        return rateUsManager;
    }

    @Override
    public Expressions getGraphExpressions() {
        return expressions;
    }

    /**
     * Fires only when both flags are set and sbsLoaded is still false. For example,
     * setSolutionLoaded(true) with the graph pending sends nothing; the later setGraphLoaded(true)
     * sends the event once.
     */
    private void updateAnalyticsIfNeeded() {
        Logger.i("updateAnalyticsIfNeeded sbsIsLoaded=" + sbsLoaded + " graphIsLoaded=" + graphLoaded + " solutionIsLoaded=" + solutionLoaded);
        if (!sbsLoaded && graphLoaded && solutionLoaded) {
            Logger.i("trackSbsEndLoading solution input=" + solutionData.getInputLabel() + " hasGraph=" + hasGraph);
            sbsLoaded = true;
            // A missing or empty expression set counts as no graph, so hasGraph is cleared before
            // the end event reports it.
            boolean graphDataAvailable = expressions != null && !expressions.getExpressions().isEmpty();
            if (graphDataAvailable) {
                trackGraphLoad(expressions, solutionSource);
            } else {
                hasGraph = false;
            }
            sbsAnalytics.trackSbsEndLoading(solutionData.getInputLabel(), hasGraph);
        }
    }

    @Override
    public void setGraphLoaded(boolean graphLoaded) {
        this.graphLoaded = graphLoaded;
        updateAnalyticsIfNeeded();
    }

    @Override
    public boolean isGraphLoadable() {
        // Until a graph has loaded or failed, the input row may start loading one.
        return !graphLoaded;
    }

    @Override
    public void setInteractionEnabled(boolean enabled) {
        // solutionView is null before the first load, and then this does nothing.
        if (solutionView != null) {
            solutionView.setInteractionEnabled(enabled);
        }
    }

    @Override
    public void setSolutionLoaded(boolean solutionLoaded) {
        this.solutionLoaded = solutionLoaded;
        updateAnalyticsIfNeeded();
    }

    /**
     * Reports a successful graph, then the load event with the label, approach id, method and
     * formula variable name. The evaluate-success event also needs at least one expression, which
     * the only caller already ensures.
     */
    private void trackGraphLoad(@NotNull Expressions expressions, @NotNull String solutionSource) {
        graphAnalytics.trackGraphPerformance(true, solutionSource, "");
        graphAnalytics.trackGraphLoadEvent(solutionData.getInputLabel(), solutionData.getFormulaText(), solutionData.getMethod(), solutionData.getTitle());
        if (expressions.getExpressions().size() > 0) {
            Logger.i("sendGraphLoadAnalytics hasGraph=" + hasGraph);
            graphAnalytics.trackGraphEvaluateSuccess(solutionData.getInputLabel(), solutionData.getFormulaText(), solutionData.getMethod(), solutionData.getTitle());
        }
    }

    /**
     * Only records a non-subscriber view in analytics; nothing is displayed here.
     */
    private void showPaywallIfNeeded() {
        if (!subscriptionChecker.hasAccess()) {
            sbsAnalytics.trackNonSubscriberView();
        }
    }
}
