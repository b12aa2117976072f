package com.pelnenix.math.features.definitions;

import static com.pelnenix.math.features.sbs.SolvingTestSupport.QUADRATIC;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.open;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.row;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.TextView;

import app.init.TestSdk;

import com.pelnenix.latexview.LatexView;
import com.pelnenix.latexview.LatexWebView;
import com.pelnenix.latexview.PageLoadingWebView;
import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.nodes.Node.NodeType;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Definitions (job 13): the method's info icon opens the definition its rule points at, with its
 * title and its text rendered by the KaTeX page (whose calls the test makes); a link in the text
 * opens that definition.
 */
@RunWith(StartRunner.class)
public class DefinitionsTest {

    @Test
    public void theMethodsRuleOpensItsDefinitionWhoseLinksOpenOthers() throws Exception {
        SBSActivity solution = open(solve(QUADRATIC, null));
        row(solution, NodeType.METHOD).findViewById(R.id.infoImageView).performClick();
        Intent forRule = shadowOf(solution).getNextStartedActivity();
        assertEquals(DefinitionsActivity.class.getName(), forRule.getComponent().getClassName());

        DefinitionsActivity screen = (DefinitionsActivity) AppStart.open(forRule);
        assertTrue(TestSdk.await(() -> "Quadratic equation".equals(title(screen))));
        LatexWebView page = (LatexWebView) PageLoadingWebView.lastLoaded;
        LatexWebView bridge = (LatexWebView) shadowOf(page).getJavascriptInterface("LatexAndroidBridge");
        bridge.webViewDidLoadLatexProcessor();
        shadowOf(Looper.getMainLooper()).idle();
        String render = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(render, render.startsWith("LatexWebView.renderTextWithInlineLatex(\"A quadratic equation has the form $ax^{2}"));
        assertTrue(render, render.contains("[discriminant](http://view-actions.example?action=discriminant)"));
        bridge.webViewDidRenderLatex("{\"callbackId\":1,\"timeTook\":0.02,\"width\":300,\"height\":120,\"error\":null}");
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup body = screen.findViewById(R.id.latexViewLayout);
        assertEquals(LatexView.State.LATEX_RENDERED, ((LatexView) body.getChildAt(0)).getState());

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link("http://view-actions.example?action=discriminant"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        DefinitionsActivity discriminant = (DefinitionsActivity) AppStart.open(next);
        assertTrue(TestSdk.await(() -> "Discriminant".equals(title(discriminant))));
    }

    private static String title(DefinitionsActivity screen) {
        TextView title = screen.findViewById(R.id.pelnenix_toolbar_generic_title);
        return title == null ? null : title.getText().toString();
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
}
