package com.pelnenix.math.features.home;

import static com.pelnenix.math.base.ScreensTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.math.analytics.TriggerEvent;

import com.google.android.material.tabs.TabLayout;
import com.pelnenix.config.RateUsParams;
import com.pelnenix.math.R;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.base.ScreensTestSupport;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;
import com.pelnenix.math.kermit.PelnenixKermitActivity;
import com.pelnenix.sdk.auth.AuthenticateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job 3 beside the start's journey (ShellJourneyTest: tabs, back, feedback, About): the last tab
 * kept and reopened, back leaving from the camera tab, the drawer's other rows signed out and in;
 * and job 17's prompt as Home observes it.
 */
@RunWith(StartRunner.class)
public class HomeActivityTest {

    /** Opens the drawer with the toolbar's button and taps its row. */
    private static void menu(HomeActivity home, String row) {
        shadowOf(home).clickMenuItem(android.R.id.home);
        AppStart.frames(home);
        AppStart.shown(home, row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theLastTabIsKeptAndBackLeavesFromTheCamera() {
        HomeActivity home = open(HomeActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabLayout);
        assertEquals("camera, keypad, My Solutions (the config enables it)", 3, tabs.getTabCount());
        tabs.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(home).getInt("EXTRA_LAST_HOME_TAB", -1));
        ViewPager next = open(HomeActivity.class).findViewById(R.id.viewPager);
        assertEquals("the next Home opens on the last tab", 1, next.getCurrentItem());

        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue("back on the camera tab leaves", home.isFinishing());
    }

    @Test
    public void drawerSignedOut() {
        HomeActivity home = open(HomeActivity.class);
        ShadowActivity shadow = shadowOf(home);

        menu(home, "Help");
        Intent help = shadow.getNextStartedActivity();
        assertEquals(NanoRepBrowserActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://localhost:8765/help", help.getDataString());

        menu(home, "Sign in");
        ShadowActivity.IntentForResult signIn = shadow.getNextStartedActivityForResult();
        assertEquals(AuthenticateActivity.class.getName(), signIn.intent.getComponent().getClassName());
        assertEquals(HomeMenuPresenter.REQUEST_CODE_SIGN_IN_MENU, signIn.requestCode);

        menu(home, "My account");
        ShadowActivity.IntentForResult account = shadow.getNextStartedActivityForResult();
        assertEquals(AuthenticateActivity.class.getName(), account.intent.getComponent().getClassName());
        assertEquals("signed out: sign in first", HomeMenuPresenter.REQUEST_CODE_SIGN_IN, account.requestCode);

        menu(home, "Other app");
        Intent store = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.pelnenix.other", store.getDataString());
    }

    @Test
    public void drawerSignedIn() throws InterruptedException {
        ScreensTestSupport.signUp();
        HomeActivity home = open(HomeActivity.class);

        menu(home, "My account");
        assertEquals(PelnenixKermitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        menu(home, "Sign out");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(SdkHolder.getUserService().isLoggedIn());
    }

    /** Job 17 from Home: once the config's conditions are met, a trigger shows the prompt; "rate" opens the store page. */
    @Test
    public void ratePromptOnATriggerOpensTheStore() throws InterruptedException {
        ScreensTestSupport.configRefreshed();
        RateUsParams rules = ConfigRegistry.getFoundation().getRateUsParams();
        rules.setAppSessions(1);
        rules.setSbsViewedAndClosedTargetCount(1);
        HomeActivity home = open(HomeActivity.class);
        home.pageTrackAnalytics.notifyTriggerEvent(TriggerEvent.SBS_VIEWED_AND_CLOSED);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("no click trigger yet", ShadowDialog.getLatestDialog());
        home.pageTrackAnalytics.notifyTriggerEvent(TriggerEvent.MY_SOLUTIONS_EXPRESSION_CLICKED);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.generic_dialog_action_btn).performClick();
        Intent store = shadowOf(home.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.pelnenix.math", store.getDataString());
    }
}
