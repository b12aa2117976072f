package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.init.TestSdk;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.math.R;
import com.pelnenix.math.features.about.AboutActivity;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.license.LicensesActivity;
import com.pelnenix.math.features.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 2-4 and 32 from the launcher: onboarding to Home, Home's tabs and drawer, About and the licences. */
@RunWith(StartRunner.class)
public class ShellJourneyTest {

    static boolean collected(String event) {
        try {
            return AppStart.collected("eventName", event);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 2: the first start goes through onboarding's pages to Home; the next start goes straight to Home. */
    @Test
    public void onboardingToHomeThenStraightToHome() throws Exception {
        assertEquals(HomeActivity.class, AppStart.home().getClass());

        Activity onboarding = AppStart.throughSplash();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        assertTrue(onboarding.isFinishing());
        assertEquals(HomeActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
    }

    /** Jobs 3 and 32: Home's tabs (keypad, back to the camera), its drawer's feedback e-mail; the events on the way reach the log collector. */
    @Test
    public void homeTabsBackAndFeedback() throws Exception {
        Activity home = AppStart.home();
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        tabs.getTabAt(1).select();
        idle();
        assertEquals(1, pager.getCurrentItem());
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());

        AppStart.openDrawer(home);
        // Job 32: the screens' events reach the log collector (the drawer's view among them).
        assertTrue(TestSdk.await(() -> collected("Onboarding.LastPage.View") && collected("Menu.view")));
        AppStart.shown(home, "Feedback").performClick();
        Intent mail = AppStart.nextStarted();
        assertTrue(mail.toString(), String.valueOf(mail.getAction()).startsWith("android.intent.action.SEND")
                || Intent.ACTION_CHOOSER.equals(mail.getAction()));
    }

    /** Job 4: the drawer's About shows the version; its licences row opens the licences. */
    @Test
    public void aboutAndLicencesFromTheDrawer() throws Exception {
        Activity about = AppStart.drawer(AppStart.home(), "About");
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("1.18.0", ((TextView) about.findViewById(R.id.aboutVersionTextView)).getText().toString());
        Activity licences = AppStart.tap(about.findViewById(R.id.licensesAboutSectionView));
        assertEquals(LicensesActivity.class, licences.getClass());
        assertTrue(((TextView) licences.findViewById(R.id.licenses)).getText().toString().contains("Dagger"));
    }
}
