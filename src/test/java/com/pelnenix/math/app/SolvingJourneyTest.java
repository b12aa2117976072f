package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.init.TestSdk;
import app.solution.methods.MethodPickerFragment;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.latexview.PageLoadingWebView;
import com.pelnenix.math.R;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.graph.GraphActivity;
import com.pelnenix.math.features.graph.GraphView;
import com.pelnenix.math.features.mysolutions.MySolution;import com.pelnenix.math.features.renderer.MathRendererView;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.SolutionFragment;import com.pelnenix.math.features.sbs.SolvingTestSupport;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.math.features.why.WhyDialogFragment;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

/** Jobs 6, 9-16, 18 and 23 from the launcher: keys on Home's keypad tab build the formula, Go solves it, the solution's tools, My Solutions. */
@RunWith(StartRunner.class)
@Config(shadows = PageLoadingWebView.class)
public class SolvingJourneyTest {

    /** Home's keypad tab with the formula typed: its keys tapped, the editor page's answer on its bridge (no JavaScript runs here). */
    static View keypad(Activity home, String latex, int... keys) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        View tab = ((ViewPager) home.findViewById(R.id.viewPager)).getChildAt(1);
        for (int key : keys) {
            tab.findViewById(key).performClick();
        }
        WebView page = tab.findViewById(R.id.mathRendererView);
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("FORMULA_EDITOR_INPUT"));
        ((MathRendererView.JsBridge) shadowOf(page).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE")).postMessage(
                "{\"type\":\"FORMULA_EDITOR_FORMULA_CHANGED\",\"id\":\"1\",\"params\":{\"latex\":\"" + latex + "\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** Jobs 6, 9, 10, 18: 2x=4 has one approach, solved at once; the solution screen shows the rendered result (the steps need access). */
    @Test
    public void keypadGoSolvesAndShowsTheResult() throws Exception {
        View tab = keypad(AppStart.home(), "2x=4", R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex);
        Activity solution = AppStart.tap(tab.findViewById(R.id.goBtn));
        assertEquals(SBSActivity.class, solution.getClass());
        assertTrue(TestSdk.await(() -> SolvingTestSupport.rows(solution).contains(NodeType.RESULT)));
        // Job 18: the result's LaTeX is rendered in the row's LaTeX view.
        assertTrue(TestSdk.await(() -> rendered(SolvingTestSupport.row(solution, NodeType.RESULT)).contains(">x = 2<")));
    }

    /** The page that the row's LaTeX view shows. */
    static String rendered(View row) {
        if (row instanceof WebView && shadowOf((WebView) row).getLastLoadDataWithBaseURL() != null) {
            return shadowOf((WebView) row).getLastLoadDataWithBaseURL().data;
        }
        String page = "";
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            page += rendered(((ViewGroup) row).getChildAt(i));
        }
        return page;
    }

    /**
     * Jobs 11-15 and 23 from the keypad's solution, for a user who subscribed from onboarding: the steps are there (access); the method row
     * opens the method picker; a step's "why" opens its sheet, whose link opens the definition; the input row's link
     * opens the graph; a like is saved.
     */
    @Test
    public void aPayingUsersSolutionAndItsTools() throws Exception {
        View tab = keypad(PurchaseJourneyTest.subscribe(), SolvingTestSupport.QUADRATIC, R.id.x_latex, R.id.power_latex, R.id.num2_latex);
        SBSActivity solution = (SBSActivity) AppStart.tap(tab.findViewById(R.id.goBtn));
        assertTrue(TestSdk.await(() -> SolvingTestSupport.rows(solution).contains(NodeType.STEP_FULL)));

        SolvingTestSupport.row(solution, NodeType.METHOD).performClick();
        assertTrue("method picker", TestSdk.await(() -> solution.getSupportFragmentManager()
                .findFragmentByTag(MethodPickerFragment.class.getSimpleName()) != null));
        solution.onBackPressed();

        SolvingTestSupport.row(solution, NodeType.STEP_FULL).findViewById(R.id.learnWhyTextView).performClick();
        Fragment steps = solution.getSupportFragmentManager().findFragmentByTag(SolutionFragment.class.getName());
        assertTrue("why sheet", TestSdk.await(() -> why(steps) != null && why(steps).getDialog() != null
                && ((TextView) why(steps).getDialog().findViewById(R.id.readMoreLink)).getText().length() > 0));
        Activity definition = AppStart.tap(why(steps).getDialog().findViewById(R.id.readMoreLink));
        assertEquals(DefinitionsActivity.class, definition.getClass());

        // The input row's graph page answers (no JavaScript runs here): ready, then its analysis of the term.
        ViewGroup link = SolvingTestSupport.row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer);
        GraphView.Bridge page = (GraphView.Bridge) shadowOf((WebView) link.getChildAt(link.getChildCount() - 1)).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE");
        page.postMessage("{\"type\":\"GRAPH_READY\"}");
        page.postMessage("{\"type\":\"GRAPH_EXPRESSIONS_ANALYSIS\",\"params\":{\"analysis\":[{\"id\":\"1\",\"latex\":\""
                + SolvingTestSupport.QUADRATIC + "\",\"graphable\":true,\"color\":\"#2D70B3\",\"type\":\"expression\",\"error\":\"\"}]}}");
        shadowOf(Looper.getMainLooper()).idle();
        Activity graph = AppStart.tap(SolvingTestSupport.row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer));
        assertEquals(GraphActivity.class, graph.getClass());

        View like = SolvingTestSupport.row(solution, NodeType.REVIEW).findViewById(R.id.reviewPositiveImageView);
        like.performClick();
        assertTrue("like saved", TestSdk.await(() -> !SolvingTestSupport.row(solution, NodeType.REVIEW)
                .findViewById(R.id.reviewPositiveImageView).isEnabled()));
    }

    private static WhyDialogFragment why(Fragment steps) {
        return (WhyDialogFragment) steps.getChildFragmentManager().findFragmentByTag(WhyDialogFragment.TAG);
    }

    /** Job 16: a signed-up user's solved problem is listed on Home's My Solutions tab, and a tap opens it. */
    @Test
    public void mySolutionsListsTheSolvedProblem() throws Exception {
        Activity home = AppStart.home();
        AppStart.signUp(home);
        View tab = keypad(home, "2x=4", R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex);
        Activity solution = AppStart.tap(tab.findViewById(R.id.goBtn));
        assertTrue(TestSdk.await(() -> SolvingTestSupport.rows(solution).contains(NodeType.RESULT)));
        solution.onBackPressed();
        AppStart.back(home);

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView list = home.findViewById(R.id.mySolutionsRecyclerView);
        assertTrue("listed", TestSdk.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        View row = list.getChildAt(0);
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = AppStart.nextStarted();
        assertEquals(SBSActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2x=4", ((MySolution) opened.getParcelableExtra("selectedSolution")).getTerm());
    }
}
