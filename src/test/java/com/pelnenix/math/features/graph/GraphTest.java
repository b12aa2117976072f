package com.pelnenix.math.features.graph;

import static com.pelnenix.math.features.sbs.SolvingTestSupport.QUADRATIC;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.open;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.row;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.init.TestSdk;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Graph (job 14): the input row's graph page (whose calls the test makes) analyses the term, the
 * graph link then opens the full graph, which draws the expressions and lists them in its legend
 * in their colours.
 */
@RunWith(StartRunner.class)
public class GraphTest {

    private static final String ANALYSIS = "{\"type\":\"GRAPH_EXPRESSIONS_ANALYSIS\",\"params\":{\"analysis\":[{\"id\":\"1\","
            + "\"latex\":\"x^{2}-5x+6=0\",\"graphable\":true,\"color\":\"#2D70B3\",\"type\":\"expression\",\"error\":\"\"}]}}";

    @Test
    public void theInputRowsLinkOpensTheGraphWithItsLegend() throws Exception {
        SBSActivity solution = open(solve(QUADRATIC, null));
        ViewGroup link = row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer);
        GraphView inRow = (GraphView) link.getChildAt(link.getChildCount() - 1);
        GraphView.Bridge page = (GraphView.Bridge) shadowOf(inRow).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE");
        page.postMessage("{\"type\":\"GRAPH_READY\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PELNENIX_BRIDGE.execute({\"type\":\"set expressions\",\"id\":\"1\",\"params\":{\"expressions\":"
                + "[{\"id\":\"1\",\"latex\":\"x^{2}-5x+6=0\"}]}})", shadowOf(inRow).getLastEvaluatedJavascript());
        page.postMessage(ANALYSIS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer).getVisibility());

        row(solution, NodeType.INPUT).findViewById(R.id.graphLinkContainer).performClick();
        Intent next = shadowOf(solution).getNextStartedActivity();
        GraphActivity graph = (GraphActivity) AppStart.open(next);
        GraphView full = graph.findViewById(R.id.graphView);
        GraphView.Bridge fullPage = (GraphView.Bridge) shadowOf(full).getJavascriptInterface("ANDROID_PELNENIX_BRIDGE");
        fullPage.postMessage("{\"type\":\"GRAPH_READY\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(full).getLastEvaluatedJavascript().contains("\"latex\":\"x^{2}-5x+6=0\""));

        RecyclerView legend = graph.findViewById(R.id.recyclerView);
        legend.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        legend.layout(0, 0, 1080, 2000);
        assertEquals(1, legend.getAdapter().getItemCount());
        View entry = legend.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(Color.parseColor("#2D70B3"), ((ColorDrawable) entry.findViewById(R.id.latexColor).getBackground()).getColor());
        assertTrue(TestSdk.await(() -> ((ViewGroup) entry.findViewById(R.id.latexView)).getChildAt(0) instanceof LatexView
                && ((LatexView) ((ViewGroup) entry.findViewById(R.id.latexView)).getChildAt(0)).getState() == LatexView.State.LATEX_RENDERED));
    }
}
