/*
 * Builds a LatexView on a live activity with the LiquidCore renderer and records every listener
 * callback, in order, as a string. The final assertion therefore pins both which events fire and
 * their sequence.
 */
package com.pelnenix.latexview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.pelnenix.math.app.StartRunner;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * LaTeX rendering's error path in the started app (rendering on the screens: SolvingJourneyTest): LaTeX that
 * the LiquidCore service can't render ends in the error state, which the view's listener is told.
 */
@RunWith(StartRunner.class)
public class LatexViewTest {

    @Test
    public void latexThatCantBeRenderedEndsInTheErrorState() throws Exception {
        List<String> events = new ArrayList<>();
        // The brace after 2 is never closed, so the expression can't be parsed.
        LatexView broken = new LatexView(Robolectric.buildActivity(Activity.class).setup().get(),
                RendererType.LIQUID_CORE_KATEX_WEBVIEW, "\\frac{1}{2");
        broken.setLatexViewListener(new LatexViewListener() {
            @Override public void onLatexViewLoaded(LatexView view) { events.add("loaded"); }
            @Override public void onLatexViewAction(LatexView view, String action) { events.add("action " + action); }
            @Override public void onLatexViewAssetLoaded(String assetName) { events.add("asset " + assetName); }
            @Override public void onLatexViewRendered(LatexView view) { events.add("rendered " + view.getState()); }
        });
        broken.loadAndRenderLatex();
        // Runs the main-looper work that loading and rendering queued before the events are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // Only loaded and rendered fire: the render callback still comes for the failure, with the
        // view in LATEX_ERROR.
        assertEquals("[loaded, rendered LATEX_ERROR]", events.toString());
    }
}
