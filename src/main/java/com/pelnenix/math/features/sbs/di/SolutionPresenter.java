package com.pelnenix.math.features.sbs.di;

import android.view.View;

import androidx.fragment.app.Fragment;

import app.math.analytics.LocalRateUsManager;
import app.math.latex.SbsLatexRepository;
import app.solution.methods.MethodSelectionListener;

import com.pelnenix.math.base.Subscribable;
import com.pelnenix.math.base.error.ErrorView;
import com.pelnenix.math.features.graph.Expressions;
import com.pelnenix.math.features.graph.GraphViewFactory;
import com.pelnenix.math.features.graph.analytics.GraphAnalytics;
import com.pelnenix.math.features.review.ReviewView;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.model.Solution;
import com.pelnenix.math.features.sbs.nodes.Node;
import com.pelnenix.math.features.sbs.nodes.NodeDetailsMapper;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * Presenter of the step-by-step screen: the node list, its row actions, method change, review and
 * graph. The row holders and SolutionFragment talk to the screen only through it.
 */
public interface SolutionPresenter extends Subscribable<SolutionPresenter> {

    /**
     * The screen that hosts the solution.
     */
    interface SolutionPresenterView {
        void onReloaded();

        void onSolutionClosed(Node node);

        void showStepDetails(Node node);
    }

    /**
     * Where the screen's errors are shown.
     */
    interface ErrorDisplay extends ErrorView {
    }

    Single<Boolean> load(Fragment fragment, View view, ApiResponse apiResponse);

    Single<Boolean> evaluate();

    GraphViewFactory getGraphViewFactory();

    SbsLatexRepository getLatexRepository();

    NodeDetailsMapper getNodeDetailsMapper();

    MethodSelectionListener getMethodSelectionListener();

    ReviewView getReviewView();

    LocalRateUsManager getRateUsManager();

    boolean isReviewEnabled();

    boolean isSubscribed();

    Solution.AccessLevel mode();

    void setInteractionEnabled(boolean enabled);

    Single<Boolean> explain(Node node);

    Single<Boolean> gotIt(Node node);

    Single<Boolean> onDimClicked(Node node);

    void onEditClicked(Node node);

    void onInfoClicked(Node node);

    void openLearnWhy(Node node);

    void onSolveAnotherClicked(String source);

    void onBecomeSubscriberClicked();

    void applyReview(Review review);

    Expressions getGraphExpressions();

    boolean isGraphLoadable();

    void onGraphExpressionsLoaded(Expressions expressions, String loadingTime);

    void openGraph(Expressions expressions, GraphAnalytics.GraphPropertiesValues analyticsValue);

    void onGraphFailed(Node node, String error);

    void setGraphLoaded(boolean graphLoaded);

    void setSolutionLoaded(boolean solutionLoaded);

    boolean addDisposable(Disposable disposable);

    boolean containsSubscription(Disposable disposable);

    boolean removeSubscription(Disposable disposable);
}
