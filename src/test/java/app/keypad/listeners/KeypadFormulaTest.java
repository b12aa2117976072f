package app.keypad.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.approaches.ApproachesFragment;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.renderer.MathRendererView;
import com.pelnenix.math.features.sbs.SBSActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

import org.robolectric.shadows.ShadowWebView;

/**
 * Job 6, from the launcher: on Home's keypad tab, keys build the formula in the editor page, and Go
 * fetches its approaches from the backend stand-in. No JavaScript runs here, so the test answers
 * for the page on its bridge, as the page would.
 */
@RunWith(StartRunner.class)
public class KeypadFormulaTest {

    @Test
    public void keysBuildTheFormulaAndGoReachesTheApproaches() throws Exception {
        HomeActivity home = (HomeActivity) AppStart.home();
        home.observePurchaseResults().scrollToTab(HomeTabsController.HomeTab.TAB_KEYPAD, null);
        shadowOf(Looper.getMainLooper()).idle();
        KeypadHostFragment tab = find(home.getSupportFragmentManager(), KeypadHostFragment.class);
        LatexKeypadFragment keypad = find(tab.getChildFragmentManager(), LatexKeypadFragment.class);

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
        Intent solution = null;
        // one approach is solved at once and opens the solution; several are listed
        for (int i = 0; i < 1200 && solution == null && find(tab.getChildFragmentManager(), ApproachesFragment.class) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            solution = shadowOf(home).getNextStartedActivity();
        }
        assertTrue(solution != null || find(tab.getChildFragmentManager(), ApproachesFragment.class) != null);
        if (solution != null) {
            assertEquals(SBSActivity.class.getName(), solution.getComponent().getClassName());
        }
    }

    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
