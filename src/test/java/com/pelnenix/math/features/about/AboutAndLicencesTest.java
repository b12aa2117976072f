package com.pelnenix.math.features.about;

import static com.pelnenix.math.base.ScreensTestSupport.open;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.license.LicensesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Job 4 beside the start's journey (ShellJourneyTest: About to the licences): the licences keep their non-ASCII text. */
@RunWith(StartRunner.class)
public class AboutAndLicencesTest {

    @Test
    public void licencesKeepNonAsciiText() {
        String text = ((TextView) open(LicensesActivity.class).findViewById(R.id.licenses)).getText().toString();
        assertTrue(text, text.contains("Dagger and Dagger Android 2.16"));
        assertTrue(text, text.contains("© Google LLC"));
    }
}
