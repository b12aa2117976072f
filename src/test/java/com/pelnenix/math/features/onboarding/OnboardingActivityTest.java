/*
 * Starts the app through the splash into onboarding and walks three paths on one activity. Back
 * from the last of its three pages returns to the middle page. The promotion on the last page
 * opens the paywall dialog fragment and stores the flag that sends the next start to Home. Signing
 * in from the sign-in link finishes onboarding and starts HomeActivity.
 */
package com.pelnenix.math.features.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.sdk.iap.IAPPaywallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Onboarding's other ways from the launcher (skip to Home: ShellJourneyTest): back steps a page back; on
 * the last page the promotion opens the paywall and keeps Home for the next start; a user who signs
 * in goes on to Home.
 */
@RunWith(StartRunner.class)
public class OnboardingActivityTest {

    @Test
    public void backPaywallAndSignInToHome() throws Exception {
        OnboardingActivity onboarding = (OnboardingActivity) AppStart.throughSplash();
        ViewPager pages = onboarding.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        onboarding.onBackPressed();
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        // Idled so the page change settles before the promotion view on the last page is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        onboarding.findViewById(R.id.promoTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment paywall = (DialogFragment) onboarding.getSupportFragmentManager().findFragmentByTag("Math menu");
        assertTrue(paywall instanceof IAPPaywallFragment);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(onboarding).getBoolean(OnboardingActivity.OPEN_HOME_ACTIVITY_KEY, false));
        // Closes the paywall through its dialog's back press, so the sign-in link below is tapped
        // on onboarding itself.
        paywall.getDialog().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();

        AppStart.signUp(AppStart.tap(onboarding.findViewById(R.id.signInTextView)), onboarding);
        assertTrue(onboarding.isFinishing());
        assertEquals(HomeActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
    }
}
