package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.solution.methods.MethodPickerFragment;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.config.ConfigData;
import com.pelnenix.config.RateUsParams;
import com.pelnenix.config.ShareSolution;
import com.pelnenix.latexview.LatexView;
import com.pelnenix.latexview.LatexWebView;
import com.pelnenix.latexview.PageLoadingWebView;
import com.pelnenix.math.R;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.graph.GraphActivity;
import com.pelnenix.math.features.graph.GraphView;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.mysolutions.MySolution;
import com.pelnenix.math.features.renderer.MathRendererView;
import com.pelnenix.math.features.review.ReviewDialogFragment;
import com.pelnenix.math.features.review.dialog.ReviewInteractorImpl;
import com.pelnenix.math.features.review.model.Review;
import com.pelnenix.math.features.review.model.ReviewResponse;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.SolutionFragment;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;
import com.pelnenix.math.features.why.WhyDialogFragment;
import com.pelnenix.math.utils.storage.BundleStore;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * From the launcher: keys on Home's keypad tab build the formula, Go solves it, the solution's
 * steps and tools for a paying user, My Solutions and the rating prompt that its tap triggers.
 */
@RunWith(StartRunner.class)
public class SolvingJourneyTest {

    static final String QUADRATIC = "x^{2}-5x+6=0";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Home's keypad tab with the formula typed: its keys tapped (Go waits for a formula), then the editor page's answer
     * on its bridge, as the page would give it (no JavaScript runs here).
     */
    public static View keypad(Activity home, String latex, int... keys) {
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        idle();
        View tab = ((ViewPager) home.findViewById(R.id.viewPager)).getChildAt(1);
        assertFalse(tab.findViewById(R.id.goBtn).isEnabled());
        for (int key : keys) {
            tab.findViewById(key).performClick();
        }
        WebView page = tab.findViewById(R.id.mathRendererView);
        String command = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(command, command.startsWith("PELNENIX_BRIDGE.execute({\"type\":\"FORMULA_EDITOR_INPUT\""));
        ((MathRendererView.JsBridge) shadowOf(page).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE")).postMessage(
                "{\"type\":\"FORMULA_EDITOR_FORMULA_CHANGED\",\"id\":\"1\",\"params\":{\"latex\":\"" + latex + "\"}}");
        idle();
        assertTrue(tab.findViewById(R.id.goBtn).isEnabled());
        return tab;
    }

    /** The solution's rows, by type. */
    static List<NodeType> rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.solutionRecyclerView);
        List<NodeType> types = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            types.add(NodeType.fromCode(list.getAdapter().getItemViewType(i)));
        }
        return types;
    }

    /** The view of the row at that position (the list laid out tall enough to hold every row). */
    static View rowAt(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.solutionRecyclerView);
        layOut(list, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view of the first row of that type. */
    static View row(Activity screen, NodeType type) {
        return rowAt(screen, rows(screen).indexOf(type));
    }

    private static void layOut(View list, int height) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
    }

    /** A user's tap on the view in its list. */
    private static void touch(RecyclerView list, View row) {
        long now = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The solution that Go on the keypad opened, once its rows are there. */
    static SBSActivity solve(Activity home, String latex, int... keys) throws InterruptedException {
        SBSActivity solution = (SBSActivity) AppStart.tap(keypad(home, latex, keys).findViewById(R.id.goBtn));
        assertTrue(AppStart.await(() -> rows(solution).contains(NodeType.RESULT)));
        return solution;
    }

    /** The solution as the app last stored it. */
    private static ApiResponse stored() {
        return new BundleStore(SdkHolder.getAppContext()).load(BundleStore.Section.Solution, ApiResponse.class);
    }

    /**
     * 2x=4 has one approach, solved at once; a signed-out user's solution heads its input with the
     * approach and its letter, withholds the steps and shows the rendered result.
     */
    @Test
    public void keypadGoSolvesAndShowsTheResult() throws Exception {
        SBSActivity solution = solve(AppStart.home(), "2x=4", R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex);
        assertEquals(Arrays.asList(NodeType.INPUT, NodeType.METHOD, NodeType.NONE_SUBSCRIBER, NodeType.NONE_SUBSCRIBER_PROMO,
                NodeType.RESULT), rows(solution));
        assertEquals(View.GONE, solution.findViewById(R.id.shareImageView).getVisibility());
        View input = row(solution, NodeType.INPUT);
        assertEquals("Solve for x", ((TextView) input.findViewById(R.id.stepHeaderTextView)).getText() + "" + ((TextView) input.findViewById(R.id.variableTextView)).getText());
        // The result's LaTeX is rendered in the row's LaTeX view.
        assertTrue(AppStart.await(() -> rendered(row(solution, NodeType.RESULT)).contains(">x = 2<")));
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
     * For a user who subscribed from onboarding: the steps are there (access); a step's sub-steps open
     * and close; the share button shares the solution's link; the method picker solves again by another method; "new
     * formula" goes back to Home.
     */
    @Test
    public void aPayingUsersStepsShareAndMethod() throws Exception {
        // The network permission that the install grants (Robolectric grants none of the manifest's): the share link needs it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        SBSActivity solution = solve(PurchaseJourneyTest.subscribe(), QUADRATIC, R.id.x_latex, R.id.power_latex, R.id.num2_latex);
        assertEquals(Arrays.asList(NodeType.INPUT, NodeType.METHOD, NodeType.STEPS_HEADER, NodeType.STEP_FULL, NodeType.STEP_FULL,
                NodeType.STEP_FULL, NodeType.RESULT, NodeType.REVIEW, NodeType.GRAPH, NodeType.NEW_FORMULA), rows(solution));

        // The discriminant's step has sub-steps: explain opens them between its top and bottom rows, "got it" closes them.
        rowAt(solution, 4).findViewById(R.id.explainTextView).performClick();
        assertTrue(AppStart.await(() -> rows(solution).contains(NodeType.STEP_TOP)));
        assertEquals(Arrays.asList(NodeType.STEP_TOP, NodeType.STEP_MIDDLE, NodeType.STEP_MIDDLE, NodeType.STEP_BOTTOM), rows(solution).subList(4, 8));
        row(solution, NodeType.STEP_TOP).findViewById(R.id.gotItTextView).performClick();
        assertTrue(AppStart.await(() -> !rows(solution).contains(NodeType.STEP_TOP)));

        // Share: the button shows for a paying user; its tap has Branch make the solution's link and opens the chooser.
        assertEquals(View.VISIBLE, solution.findViewById(R.id.shareImageView).getVisibility());
        solution.findViewById(R.id.shareImageView).performClick();
        Intent chooser = AppStart.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        ShareSolution share = ((ConfigData) ConfigRegistry.getConfigData()).getShareSolution();
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith(share.getLinkAppereance().getAdditionalShareText() + "\n" + share.getWebUrl()
                + stored().getData().getSolutionUuid()));

        TextView method = row(solution, NodeType.METHOD).findViewById(R.id.solveMethodByTextView);
        assertEquals("Quadratic formula", method.getText().toString());
        row(solution, NodeType.METHOD).performClick();
        MethodPickerFragment[] picker = new MethodPickerFragment[1];
        assertTrue("method picker", AppStart.await(() -> (picker[0] = (MethodPickerFragment) solution.getSupportFragmentManager()
                .findFragmentByTag(MethodPickerFragment.class.getSimpleName())) != null && picker[0].getView() != null));
        RecyclerView methods = picker[0].requireView().findViewById(R.id.methodsRecyclerView);
        layOut(methods, 2000);
        assertEquals(2, methods.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, methods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.methodImageView).getVisibility());
        View factoring = methods.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(View.INVISIBLE, factoring.findViewById(R.id.methodImageView).getVisibility());
        factoring.findViewById(R.id.methodNameTextView).performClick();
        assertTrue(AppStart.await(() -> rows(solution).containsAll(Arrays.asList(NodeType.METHOD, NodeType.NEW_FORMULA))
                && "Factoring".equals(((TextView) row(solution, NodeType.METHOD)
                .findViewById(R.id.solveMethodByTextView)).getText().toString())));
        assertEquals("quadratic-factoring", stored().getData().getMethod().getMethodId());
        assertEquals("x = 2,\\ x = 3", stored().getData().getResult());

        row(solution, NodeType.NEW_FORMULA).findViewById(R.id.solveAnotherButton).performClick();
        assertEquals(HomeActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
    }

    /**
     * For a paying user: a step's "why" sheet explains its rule, whose "read more" opens the definition; the
     * method's info opens its rule's definition, rendered by the KaTeX page, whose link opens another; the input row's
     * graph link opens the graph with its legend; a like is saved, then a dislike with reasons and "other" text updates it.
     */
    @Test
    public void aPayingUsersWhyDefinitionsGraphAndReview() throws Exception {
        SBSActivity solution = solve(PurchaseJourneyTest.subscribe(), QUADRATIC, R.id.x_latex, R.id.power_latex, R.id.num2_latex);

        rowAt(solution, 4).findViewById(R.id.learnWhyTextView).performClick();
        Fragment steps = solution.getSupportFragmentManager().findFragmentByTag(SolutionFragment.class.getName());
        assertTrue("why sheet", AppStart.await(() -> why(steps) != null && why(steps).getDialog() != null
                && ((TextView) why(steps).getDialog().findViewById(R.id.readMoreLink)).getText().length() > 0));
        assertEquals("The discriminant b^{2} - 4ac says how many real solutions the quadratic has.",
                ((TextView) why(steps).getDialog().findViewById(R.id.explanationTextView)).getText().toString().replace("$", ""));
        TextView readMore = why(steps).getDialog().findViewById(R.id.readMoreLink);
        assertEquals("Read more about Discriminant", readMore.getText().toString());
        Activity discriminant = AppStart.tap(readMore);
        assertEquals(DefinitionsActivity.class, discriminant.getClass());
        assertTrue(AppStart.await(() -> "Discriminant".equals(title(discriminant))));

        // The method's rule: its definition's text is rendered by the KaTeX page (whose calls the test makes), and its link opens the next.
        row(solution, NodeType.METHOD).findViewById(R.id.infoImageView).performClick();
        DefinitionsActivity rule = (DefinitionsActivity) AppStart.open(AppStart.nextStarted());
        assertTrue(AppStart.await(() -> "Quadratic equation".equals(title(rule))));
        LatexWebView page = (LatexWebView) PageLoadingWebView.lastLoaded;
        LatexWebView bridge = (LatexWebView) shadowOf(page).getJavascriptInterface("LatexAndroidBridge");
        bridge.webViewDidLoadLatexProcessor();
        idle();
        String render = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(render, render.startsWith("LatexWebView.renderTextWithInlineLatex(\"A quadratic equation has the form $ax^{2}"));
        assertTrue(render, render.contains("[discriminant](http://view-actions.example?action=discriminant)"));
        bridge.webViewDidRenderLatex("{\"callbackId\":1,\"timeTook\":0.02,\"width\":300,\"height\":120,\"error\":null}");
        idle();
        assertEquals(LatexView.State.LATEX_RENDERED, ((LatexView) ((ViewGroup) rule.findViewById(R.id.latexViewLayout)).getChildAt(0)).getState());
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("http://view-actions.example?action=discriminant"));
        DefinitionsActivity linked = (DefinitionsActivity) AppStart.open(AppStart.nextStarted());
        assertTrue(AppStart.await(() -> "Discriminant".equals(title(linked))));
        // Leaving while it loads (its answer held back) and coming back: the definition still arrives.
        Activity[] away = new Activity[1];
        TestScheduler held = AppStart.holdingAnswers(() -> away[0] = AppStart.open(linked.getIntent()));
        AppStart.back(away[0]);
        assertTrue(AppStart.await(() -> { held.triggerActions(); return "Discriminant".equals(title(away[0])); }));

        // The input row's graph page answers (no JavaScript runs here): ready, then its analysis of the term.
        ViewGroup graphLink = row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer);
        GraphView inRow = (GraphView) graphLink.getChildAt(graphLink.getChildCount() - 1);
        GraphView.Bridge rowPage = (GraphView.Bridge) shadowOf(inRow).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE");
        rowPage.postMessage("{\"type\":\"GRAPH_READY\"}");
        idle();
        rowPage.postMessage("{\"type\":\"GRAPH_EXPRESSIONS_ANALYSIS\",\"params\":{\"analysis\":[{\"id\":\"1\",\"latex\":\""
                + QUADRATIC + "\",\"graphable\":true,\"color\":\"#2D70B3\",\"type\":\"expression\",\"error\":\"\"}]}}");
        idle();
        GraphActivity graph = (GraphActivity) AppStart.tap(row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer));
        GraphView full = graph.findViewById(R.id.graphView);
        ((GraphView.Bridge) shadowOf(full).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE")).postMessage("{\"type\":\"GRAPH_READY\"}");
        idle();
        assertTrue(shadowOf(full).getLastEvaluatedJavascript().contains("\"latex\":\"" + QUADRATIC + "\""));
        RecyclerView legend = graph.findViewById(R.id.recyclerView);
        layOut(legend, 2000);
        assertEquals(1, legend.getAdapter().getItemCount());
        View entry = legend.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Color.parseColor("#2D70B3"), ((ColorDrawable) entry.findViewById(R.id.latexColor).getBackground()).getColor());
        assertTrue(AppStart.await(() -> ((ViewGroup) entry.findViewById(R.id.latexView)).getChildAt(0) instanceof LatexView
                && ((LatexView) ((ViewGroup) entry.findViewById(R.id.latexView)).getChildAt(0)).getState() == LatexView.State.LATEX_RENDERED));

        ReviewInteractorImpl server = new ReviewInteractorImpl(SdkHolder.getBffAdapter());
        row(solution, NodeType.REVIEW).findViewById(R.id.reviewPositiveImageView).performClick();
        assertTrue("like saved", AppStart.await(() -> rows(solution).contains(NodeType.REVIEW)
                && !row(solution, NodeType.REVIEW).findViewById(R.id.reviewPositiveImageView).isEnabled()));
        assertEquals(Review.Vote.LIKE, review(server).getVote());
        row(solution, NodeType.REVIEW).findViewById(R.id.reviewNegativeImageView).performClick();
        ReviewDialogFragment[] reasons = new ReviewDialogFragment[1];
        assertTrue(AppStart.await(() -> (reasons[0] = (ReviewDialogFragment) solution.getSupportFragmentManager()
                .findFragmentByTag("MethodPickerFragment")) != null && reasons[0].getView() != null));
        View sheet = reasons[0].requireView();
        RecyclerView list = sheet.findViewById(R.id.reasonsRecyclerView);
        layOut(list, 2000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertFalse(sheet.findViewById(R.id.submitTextView).isEnabled());
        ((CheckBox) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.reviewCheckbox)).setChecked(true);
        ((CheckBox) sheet.findViewById(R.id.otherReasonItem).findViewById(R.id.reviewCheckbox)).setChecked(true);
        AlertDialog other = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) other.findViewById(R.id.otherEditText)).setText("the graph is missing");
        other.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        sheet.findViewById(R.id.submitTextView).performClick();
        assertTrue(AppStart.await(() -> rows(solution).contains(NodeType.REVIEW)
                && !row(solution, NodeType.REVIEW).findViewById(R.id.reviewNegativeImageView).isEnabled()));
        Review saved = review(server);
        assertEquals(Review.Vote.DISLIKE, saved.getVote());
        assertEquals("[{\"reviewReasonId\":2},{\"reviewReasonId\":4,\"reviewComment\":\"the graph is missing\"}]", saved.getReviewReason());
    }

    private static WhyDialogFragment why(Fragment steps) {
        return (WhyDialogFragment) steps.getChildFragmentManager().findFragmentByTag(WhyDialogFragment.TAG);
    }

    private static String title(Activity definition) {
        TextView title = definition.findViewById(R.id.pelnenix_toolbar_generic_title);
        return title == null ? null : title.getText().toString();
    }

    /** The review of the stored solution that the server keeps. */
    private static Review review(ReviewInteractorImpl server) throws InterruptedException {
        AtomicReference<Object> outcome = new AtomicReference<>();
        server.load(stored().getData()).subscribeOn(Schedulers.io()).subscribe(outcome::set, outcome::set);
        assertTrue(AppStart.await(() -> outcome.get() != null));
        return ((ReviewResponse) outcome.get()).getData();
    }

    private static WebResourceRequest link(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    /**
     * A signed-up user's solved problem is listed on Home's My Solutions tab and a tap opens it. With the
     * rating rules that the config server sends lowered to one session and one closed solution, that tap (a click
     * trigger) shows the rating prompt, whose "rate" opens the store page.
     */
    @Test
    public void mySolutionsListsTheSolvedProblemAndItsTapPromptsARating() throws Exception {
        AppStart.configRefreshed();
        RateUsParams rules = ConfigRegistry.getFoundation().getRateUsParams();
        rules.setAppSessions(1);
        rules.setSbsViewedAndClosedTargetCount(1);
        Activity home = AppStart.home();
        AppStart.signUp(home);
        solve(home, "2x=4", R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex).onBackPressed();
        AppStart.back(home);
        Dialog before = ShadowDialog.getLatestDialog();
        assertTrue("no click trigger yet", before == null || before.findViewById(R.id.generic_dialog_action_btn) == null);

        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(2).select();
        RecyclerView list = home.findViewById(R.id.mySolutionsRecyclerView);
        assertTrue("listed", AppStart.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        touch(list, list.getChildAt(0));
        Intent opened = AppStart.nextStarted();
        assertEquals(SBSActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2x=4", ((MySolution) opened.getParcelableExtra("selectedSolution")).getTerm());

        idle();
        assertNotSame(before, ShadowDialog.getLatestDialog());
        ShadowDialog.getLatestDialog().findViewById(R.id.generic_dialog_action_btn).performClick();
        assertEquals("market://details?id=com.pelnenix.math", AppStart.nextStarted().getDataString());
    }
}
