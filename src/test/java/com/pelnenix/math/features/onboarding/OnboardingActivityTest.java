package com.pelnenix.math.features.onboarding;

import static com.pelnenix.math.base.ScreensTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.viewpager.widget.ViewPager;

import com.pelnenix.math.R;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.iap.IAPPaywallFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;

/**
 * Job 2 beside the start's journey (ShellJourneyTest: skip to Home, then straight to Home): back
 * steps a page back; on the last page the promotion opens the paywall and stores the flag, and a
 * sign-in that succeeds goes on to Home.
 */
@RunWith(StartRunner.class)
public class OnboardingActivityTest {

    @Test
    public void backPaywallAndSignInToHome() {
        OnboardingActivity onboarding = open(OnboardingActivity.class);
        ViewPager pages = onboarding.findViewById(R.id.viewPager);
        assertEquals(3, pages.getAdapter().getCount());
        pages.setCurrentItem(2);
        onboarding.onBackPressed();
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();

        onboarding.findViewById(R.id.promoTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(onboarding.getSupportFragmentManager().findFragmentByTag("Math menu") instanceof IAPPaywallFragment);
        assertTrue(PreferenceManager.getDefaultSharedPreferences(onboarding).getBoolean(OnboardingActivity.OPEN_HOME_ACTIVITY_KEY, false));

        onboarding.findViewById(R.id.signInTextView).performClick();
        ShadowActivity.IntentForResult signIn = shadowOf(onboarding).getNextStartedActivityForResult();
        assertEquals(AuthenticateActivity.class.getName(), signIn.intent.getComponent().getClassName());
        shadowOf(onboarding).receiveResult(signIn.intent, Activity.RESULT_OK, null);
        assertEquals(HomeActivity.class.getName(), shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());
    }
}
