package com.pelnenix.math.features.why;

import static com.pelnenix.math.features.sbs.SolvingTestSupport.QUADRATIC;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.open;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.rowAt;
import static com.pelnenix.math.features.sbs.SolvingTestSupport.solve;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.TextView;

import app.init.TestSdk;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.definitions.DefinitionsActivity;
import com.pelnenix.math.features.sbs.SBSActivity;
import com.pelnenix.math.features.sbs.SolutionFragment;
import com.pelnenix.math.features.sbs.SolvingTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The "why" sheet (job 12): the solution keeps the explanations of its rules; a step's "learn why"
 * shows its rule's explanation with its links, and "read more" opens the definition.
 */
@RunWith(StartRunner.class)
public class WhyTest {

    @Test
    public void learnWhyExplainsTheStepsRuleAndReadMoreOpensItsDefinition() throws Exception {
        SolvingTestSupport.payingUser();
        SBSActivity screen = open(solve(QUADRATIC, null));
        // Loading the solution fetched its rules' explanations into the cache, which the sheet reads first.
        assertTrue(TestSdk.await(() -> new WhyCache(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()))
                .getExplanation("discriminant") != null));

        rowAt(screen, 4).findViewById(R.id.learnWhyTextView).performClick();
        SolutionFragment solution = (SolutionFragment) screen.getSupportFragmentManager().findFragmentByTag(SolutionFragment.class.getName());
        assertTrue(TestSdk.await(() -> sheet(solution) != null && sheet(solution).getDialog() != null
                && ((TextView) sheet(solution).getDialog().findViewById(R.id.readMoreLink)).getText().length() > 0));
        TextView why = sheet(solution).getDialog().findViewById(R.id.explanationTextView);
        assertEquals("The discriminant b^{2} - 4ac says how many real solutions the quadratic has.",
                why.getText().toString().replace("$", ""));
        TextView readMore = sheet(solution).getDialog().findViewById(R.id.readMoreLink);
        assertEquals("Read more about Discriminant", readMore.getText().toString());

        readMore.performClick();
        Intent definition = shadowOf(screen).getNextStartedActivity();
        assertEquals(DefinitionsActivity.class.getName(), definition.getComponent().getClassName());
        assertEquals("discriminant", definition.getStringExtra("EXTRA_DEFINITION_NAME"));
    }

    private static WhyDialogFragment sheet(SolutionFragment solution) {
        return (WhyDialogFragment) solution.getChildFragmentManager().findFragmentByTag(WhyDialogFragment.TAG);
    }
}
