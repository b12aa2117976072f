package com.pelnenix.latexview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * LaTeX rendering (job 18): through the LiquidCore service, and through the KaTeX page, whose calls
 * the test makes on the registered JavaScript interface as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LatexViewTest {

    private final List<String> events = new ArrayList<>();

    private final LatexViewListener listener = new LatexViewListener() {
        @Override public void onLatexViewLoaded(LatexView view) { events.add("loaded"); }
        @Override public void onLatexViewAction(LatexView view, String action) { events.add("action " + action); }
        @Override public void onLatexViewAssetLoaded(String assetName) { events.add("asset " + assetName); }
        @Override public void onLatexViewRendered(LatexView view) { events.add("rendered " + view.getState()); }
    };

    @Test
    public void rendersThroughTheServiceAndThroughThePage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        LatexView service = new LatexView(activity, RendererType.LIQUID_CORE_KATEX_WEBVIEW, "x^{2}+1");
        service.setLatexViewListener(listener);
        service.loadAndRenderLatex();
        shadowOf(Looper.getMainLooper()).idle();
        WebView plain = (WebView) service.getChildAt(0);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(plain).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<span class=\"katex\">x^{2}+1</span>"));
        assertEquals("[loaded, rendered LATEX_RENDERED]", events.toString());

        events.clear();
        LatexView broken = new LatexView(activity, RendererType.LIQUID_CORE_KATEX_WEBVIEW, "\\frac{1}{2");
        broken.setLatexViewListener(listener);
        broken.loadAndRenderLatex();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, rendered LATEX_ERROR]", events.toString());

        events.clear();
        LatexView katex = new LatexView(activity, RendererType.WEBVIEW_KATEX, "a+b");
        katex.setLatexViewListener(listener);
        katex.loadAndRenderLatex();
        LatexWebView web = (LatexWebView) katex.getChildAt(0);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(LatexViewConstants.INDEX_URL + "?web_view_id=webView_"));
        LatexWebView bridge = (LatexWebView) shadowOf(web).getJavascriptInterface("LatexAndroidBridge");
        bridge.webViewDidLoadLatexProcessor();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().startsWith("LatexWebView.renderLatex({\"latex\":\"a+b\",\"callbackId\":1"));
        bridge.webViewDidRenderLatex("{\"callbackId\":1,\"timeTook\":0.01,\"width\":30,\"height\":20,\"error\":null}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[loaded, rendered LATEX_RENDERED]", events.toString());
        assertNull(katex.getError());
        assertEquals(40f, katex.getLatexHeightDp(), 0f);

        // A link in the page names an action on the action host.
        events.clear();
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, request("http://view-actions.example?action=def-7"));
        assertEquals("[action def-7]", events.toString());
    }

    private static WebResourceRequest request(String url) {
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
