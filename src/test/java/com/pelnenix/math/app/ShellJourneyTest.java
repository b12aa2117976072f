package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.math.R;
import com.pelnenix.math.features.about.AboutActivity;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.license.LicensesActivity;
import com.pelnenix.math.features.onboarding.OnboardingActivity;
import com.pelnenix.sdk.auth.AuthenticateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** From the launcher: onboarding to Home, Home's tabs and drawer, About and the licences. */
@RunWith(StartRunner.class)
public class ShellJourneyTest {

    /**
     * The first start goes through onboarding's pages to Home; the next start goes straight to Home, on the tab
     * last used; back goes to the camera tab, and from there leaves.
     */
    @Test
    public void onboardingToHomeThenStraightToHome() throws Exception {
        Activity home = AppStart.home();
        assertEquals(HomeActivity.class, home.getClass());
        ((TabLayout) home.findViewById(R.id.tabLayout)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();

        Activity onboarding = AppStart.throughSplash();
        assertEquals(OnboardingActivity.class, onboarding.getClass());
        assertTrue(onboarding.isFinishing());
        Activity next = AppStart.open(AppStart.nextStarted());
        assertEquals(HomeActivity.class, next.getClass());
        ViewPager pager = next.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        next.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(next.isFinishing());
        next.onBackPressed();
        assertTrue("back on the camera tab leaves", next.isFinishing());
    }

    /**
     * Home's tabs (camera, keypad, My Solutions); the drawer's feedback e-mail, "My account" asking a
     * signed-out user to sign in, another app's store page; the events on the way reach the log collector.
     */
    @Test
    public void homeTabsAndDrawer() throws Exception {
        Activity home = AppStart.home();
        assertEquals("camera, keypad, My Solutions (the config enables it)", 3, ((TabLayout) home.findViewById(R.id.tabLayout)).getTabCount());
        // A swipe to another tab is reported.
        ((ViewPager) home.findViewById(R.id.viewPager)).setCurrentItem(2);
        assertTrue(AppStart.await(() -> AppStart.collected("extraData", "\"Destination\":\"My Solutions\"")));
        AppStart.openDrawer(home);
        // The screens' events reach the log collector (the drawer's view among them).
        assertTrue(AppStart.await(() -> AppStart.collected("eventName", "Onboarding.LastPage.View")
                && AppStart.collected("eventName", "Menu.view")));
        AppStart.shown(home, "Feedback").performClick();
        Intent mail = AppStart.nextStarted();
        assertTrue(mail.toString(), String.valueOf(mail.getAction()).startsWith("android.intent.action.SEND")
                || Intent.ACTION_CHOOSER.equals(mail.getAction()));
        assertEquals(AuthenticateActivity.class, AppStart.drawer(home, "My account").getClass());
        AppStart.openDrawer(home);
        AppStart.shown(home, "Other app").performClick();
        assertEquals("market://details?id=com.pelnenix.other", AppStart.nextStarted().getDataString());
    }

    /** The drawer's About shows the version; its licences row opens the licences. */
    @Test
    public void aboutAndLicencesFromTheDrawer() throws Exception {
        Activity about = AppStart.drawer(AppStart.home(), "About");
        assertEquals(AboutActivity.class, about.getClass());
        assertEquals("1.18.0", ((TextView) about.findViewById(R.id.aboutVersionTextView)).getText().toString());
        Activity licences = AppStart.tap(about.findViewById(R.id.licensesAboutSectionView));
        assertEquals(LicensesActivity.class, licences.getClass());
        String text = ((TextView) licences.findViewById(R.id.licenses)).getText().toString();
        assertTrue(text, text.contains("Dagger and Dagger Android 2.16") && text.contains("© Google LLC"));
    }
}
