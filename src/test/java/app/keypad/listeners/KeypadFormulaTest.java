package app.keypad.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;


import com.pelnenix.math.R;
import com.pelnenix.math.base.ScreensTestApp;
import com.pelnenix.math.features.approaches.ApproachesAnalytics;
import com.pelnenix.math.features.approaches.ApproachesFragment;
import com.pelnenix.math.features.approaches.ApproachesFragment_MembersInjector;
import com.pelnenix.math.features.approaches.ApproachesPresenter;
import com.pelnenix.math.features.ocr.screens.camera.InputTestRig;
import com.pelnenix.math.features.renderer.MathRendererView;
import com.pelnenix.math.features.renderer.RendererAnalyticsFactory;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.analytics.AnalyticsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/**
 * Job 6: keys on the keypad tab build the formula in the editor page, and Go fetches its
 * approaches from the backend stand-in. No JavaScript runs here, so the test answers for the page
 * on its bridge, as the page would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class KeypadFormulaTest {

    @Test
    public void keysBuildTheFormulaAndGoReachesTheApproaches() throws Exception {
        InputTestRig graph = new InputTestRig();
        Application app = graph.app;
        AnalyticsService analytics = graph.analytics;
        ApproachesPresenter approaches = ApproachesTestGraph.approaches(app, analytics);
        ScreensTestApp.INJECTORS.put(LatexKeypadFragment.class, instance -> {
            LatexKeypadFragment keypad = (LatexKeypadFragment) instance;
            LatexKeypadFragmentMembersInjector.injectApproaches(keypad, approaches);
            LatexKeypadFragmentMembersInjector.injectKeypadLib(keypad, KeypadModuleProvideKeypadFactory.provideKeypadInstance(new KeypadModule(), analytics));
            LatexKeypadFragmentMembersInjector.injectRenderer(keypad, RendererAnalyticsFactory.createWithService(analytics));
            LatexKeypadFragmentMembersInjector.injectApproachTracker(keypad, new ApproachesAnalytics(analytics));
        });
        ScreensTestApp.INJECTORS.put(ApproachesFragment.class, instance -> {
            ApproachesFragment list = (ApproachesFragment) instance;
            ApproachesFragment_MembersInjector.injectContext(list, app);
            ApproachesFragment_MembersInjector.injectCache(list, new BundleStore(app));
            ApproachesFragment_MembersInjector.injectPresenter(list, approaches);
            ApproachesFragment_MembersInjector.injectAnalytics(list, new ApproachesAnalytics(analytics));
        });

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KeypadHostFragment tab = KeypadHostFragment.newInstance();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        LatexKeypadFragment keypad = (LatexKeypadFragment) tab.getChildFragmentManager().findFragmentById(R.id.containerLayout);

        Button go = keypad.requireView().findViewById(R.id.goBtn);
        assertFalse(go.isEnabled());
        ShadowWebView page = shadowOf((WebView) keypad.requireView().findViewById(R.id.mathRendererView));
        for (int key : new int[]{R.id.num2_latex, R.id.x_latex, R.id.equal_latex, R.id.num4_latex}) {
            keypad.requireView().findViewById(key).performClick();
        }
        String command = page.getLastEvaluatedJavascript();
        assertTrue(command, command.startsWith("PELNENIX_BRIDGE.execute({\"type\":\"FORMULA_EDITOR_INPUT\""));
        assertTrue(command, command.contains("\"params\":{\"value\":\"4\"}"));

        // the page's answer to the four keys
        MathRendererView.JsBridge bridge = (MathRendererView.JsBridge) page.getJavascriptInterface("ANDROID_PELNENIX_BRIDGE");
        bridge.postMessage("{\"type\":\"FORMULA_EDITOR_FORMULA_CHANGED\",\"id\":\"1\",\"params\":{\"latex\":\"2x=4\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(go.isEnabled());

        go.performClick();
        Intent[] solution = new Intent[1];
        // one approach is solved at once and opens the solution; several are listed
        for (int i = 0; i < 1200 && solution[0] == null && !approachesShown(tab); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            solution[0] = shadowOf(activity).getNextStartedActivity();
        }
        assertTrue(solution[0] != null || approachesShown(tab));
        if (solution[0] != null) {
            assertEquals(SBSActivity.class.getName(), solution[0].getComponent().getClassName());
        }
    }

    private static boolean approachesShown(Fragment tab) {
        for (Fragment child : tab.getChildFragmentManager().getFragments()) {
            if (child instanceof ApproachesFragment) {
                return true;
            }
        }
        return false;
    }
}
