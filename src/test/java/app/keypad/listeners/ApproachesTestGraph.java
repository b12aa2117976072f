package app.keypad.listeners;

import android.content.Context;

import app.init.SdkHolder;
import app.math.latex.LatexAnalyticsReporter;

import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesInteractorImpl;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.sbs.solution.SolutionRepository;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.network.bff.BFFAdapter;

/**
 * The approaches presenter as the app graph builds it (ApproachesModule), from the started SDK.
 */
public final class ApproachesTestGraph {
    private ApproachesTestGraph() {
    }

    public static ApproachesPresenter approaches(Context app, AnalyticsService analytics) {
        BFFAdapter bff = SdkHolder.getBffAdapter();
        return new ApproachesPresenter(new ApproachesInteractorImpl(bff),
                new SolutionRepository(bff, SdkHolder.getSubscriptionManager()), new ApproachesAnalytics(analytics),
                new LatexAnalyticsReporter(app, analytics));
    }
}
