package com.pelnenix.math.features.sbs;

import static com.pelnenix.math.features.sbs.SolvingTestSupport.QUADRATIC;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.open;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.row;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.rows;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import app.init.TestSdk;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.sdk.iap.IAPPaywallFragment;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The step-by-step solution (job 10) of the started app, against the backend stand-in: a paying
 * user gets the steps, opens a step's sub-steps and closes them again, and starts a new problem; for
 * an unpaid user the steps stay withheld and the promo opens the paywall.
 */
@RunWith(StartRunner.class)
public class SolutionTest {

    @Test
    public void aPayingUserReadsTheStepsAndOpensASubStep() throws Exception {
        SolvingTestSupport.payingUser();
        ApiResponse solution = solve(QUADRATIC, null);
        assertEquals("FULL", solution.getData().getResponseMode());
        SBSActivity screen = open(solution);
        assertEquals(Arrays.asList(NodeType.INPUT, NodeType.METHOD, NodeType.STEPS_HEADER, NodeType.STEP_FULL, NodeType.STEP_FULL,
                NodeType.STEP_FULL, NodeType.RESULT, NodeType.REVIEW, NodeType.GRAPH, NodeType.NEW_FORMULA), rows(screen));

        // The discriminant's step has sub-steps: explain opens them between its top and bottom rows.
        View discriminant = SolvingTestSupport.rowAt(screen, 4);
        assertEquals(View.VISIBLE, discriminant.findViewById(R.id.explainTextView).getVisibility());
        discriminant.findViewById(R.id.explainTextView).performClick();
        assertTrue(TestSdk.await(() -> rows(screen).contains(NodeType.STEP_TOP)));
        assertEquals(Arrays.asList(NodeType.STEP_TOP, NodeType.STEP_MIDDLE, NodeType.STEP_MIDDLE, NodeType.STEP_BOTTOM), rows(screen).subList(4, 8));

        row(screen, NodeType.STEP_TOP).findViewById(R.id.gotItTextView).performClick();
        assertTrue(TestSdk.await(() -> !rows(screen).contains(NodeType.STEP_TOP)));
        assertEquals(NodeType.STEP_FULL, rows(screen).get(4));

        row(screen, NodeType.NEW_FORMULA).findViewById(R.id.solveAnotherButton).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAccessTheStepsStayWithheldAndThePromoOpensThePaywall() throws Exception {
        ApiResponse solution = solve(QUADRATIC, null);
        assertFalse(solution.getData().hasAccess());
        assertTrue(solution.getData().getSteps().isEmpty());
        SBSActivity screen = open(solution);
        assertEquals(Arrays.asList(NodeType.INPUT, NodeType.METHOD, NodeType.NONE_SUBSCRIBER, NodeType.NONE_SUBSCRIBER_PROMO,
                NodeType.RESULT), rows(screen));
        assertEquals(View.GONE, screen.findViewById(R.id.plusImageView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.shareImageView).getVisibility());

        row(screen, NodeType.NONE_SUBSCRIBER_PROMO).findViewById(R.id.promoTextView).performClick();
        assertTrue(TestSdk.await(() -> screen.getSupportFragmentManager().findFragmentByTag("Math solution view") instanceof IAPPaywallFragment));
    }
}
