/*
 * Drives the app through its launcher under the custom runner: terms are typed with the shared
 * keypad helper, AppStart.await polls for the expected screen, and the results are read back from
 * views, started intents, dialogs and BundleStore.
 */
package com.pelnenix.math.features.approaches;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import app.init.SdkHolder;

import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.SolvingJourneyTest;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.utils.storage.BundleStore;

import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The approaches' other ways from the launcher (one approach solved at once: SolvingJourneyTest): a term
 * with several approaches and variables opens the approaches screen in the keypad's tab, a variable
 * refetches them and a choice solves and opens the solution; a term the server can't read shows its
 * message.
 */
@RunWith(StartRunner.class)
public class ApproachesTest {

    /**
     * Looked up anew on each call, so a rebuilt approaches list gives a different TextView
     * instance.
     */
    private static TextView approachName(View screen) {
        return screen.findViewById(R.id.approachNameTextView);
    }

    @Test
    public void severalApproachesOfferVariablesAndAChoiceOpensTheSolution() throws Exception {
        // The cast is needed for getSupportFragmentManager, which the fragment lookups below use.
        FragmentActivity home = (FragmentActivity) AppStart.home();
        // One key id is pressed per character of the expected text "x+y=3".
        SolvingJourneyTest.keypad(home, "x+y=3", R.id.x_latex, R.id.plus_latex, R.id.y_latex, R.id.equal_latex, R.id.num3_latex)
                .findViewById(R.id.goBtn).performClick();
        // Both conditions are needed: the fragment can exist before its view is created, and
        // requireView below would throw without one.
        assertTrue(AppStart.await(() -> AppStart.find(home.getSupportFragmentManager(), ApproachesFragment.class) != null
                && AppStart.find(home.getSupportFragmentManager(), ApproachesFragment.class).getView() != null));
        View first = AppStart.find(home.getSupportFragmentManager(), ApproachesFragment.class).requireView();
        RadioGroup variables = first.findViewById(R.id.variablesRadioGroup);
        // With two variables the picker is shown, x comes first and is checked, and the first
        // approach is named "Solve".
        assertEquals(View.VISIBLE, first.findViewById(R.id.variablesViewGroup).getVisibility());
        assertEquals("x", ((RadioButton) variables.getChildAt(0)).getText().toString());
        assertTrue(((RadioButton) variables.getChildAt(0)).isChecked());
        assertEquals("Solve", approachName(first).getText().toString());

        TextView solve = approachName(first);
        variables.getChildAt(1).performClick();
        assertTrue("the approaches, fetched again for y", AppStart.await(() -> approachName(first) != solve));
        // Leaving while it solves (its answer held back) and coming back: the solution still opens.
        TestScheduler held = AppStart.holdingAnswers(() -> approachName(first).performClick());
        // Going back happens while the answer is still held by the TestScheduler.
        AppStart.back(home);
        assertTrue(AppStart.await(() -> {
            // Releases the held answer on every poll until an activity has been started.
            held.triggerActions();
            return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
        }));
        Intent solution = AppStart.nextStarted();
        assertEquals(SBSActivity.class.getName(), solution.getComponent().getClassName());
        // The chosen solution is read back from the Solution section of BundleStore, where it is
        // stored for the solution screen.
        ApiResponse chosen = new BundleStore(SdkHolder.getAppContext()).load(BundleStore.Section.Solution, ApiResponse.class);
        assertEquals("y = -x + 3", chosen.getData().getResult());
        assertEquals("x+y=3", chosen.getData().getLabel());
    }

    @Test
    public void aTermTheServerCantReadShowsItsMessage() throws Exception {
        Activity home = AppStart.home();
        // "1+" is an incomplete term.
        SolvingJourneyTest.keypad(home, "1+", R.id.num1_latex, R.id.plus_latex).findViewById(R.id.goBtn).performClick();
        assertTrue(AppStart.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
        // android.R.id.message is the standard message view of an AlertDialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("We couldn't read this formula. Please check it and try again.", message.getText().toString());
    }
}
