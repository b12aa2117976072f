/*
 * Drives Home into the kill switch the way a config refresh from the server would.
 * killSwitchOver() puts an enabled kill-switch config into the registry and brings Home back to
 * the front. It then checks the intent Home starts (the page URL and a non-empty list of internal
 * schemes), opens that screen and checks that its WebView loaded the page. Each test first
 * switches the singleton's flag off and refreshes the config, so Home starts without a kill
 * switch. The undismissable case hides the close button and finishes Home, while the dismissable
 * one closes on the button and is not shown again when Home returns.
 */
package com.pelnenix.sdk.promo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import app.analytics.ConfigRegistry;

import com.google.gson.Gson;
import com.pelnenix.config.KillSwitchConfig;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * As close to the start as it comes (the config server would have to send it): the app
 * goes from the launcher to Home, then the config turns the kill switch on as the server would send
 * it; when Home is back in front it opens the kill-switch page. A page that can't be dismissed
 * closes Home; one that can is shown once and closes.
 */
@RunWith(StartRunner.class)
public class KillSwitchTest {

    private static final String PAGE = "http://localhost:8765/killswitch";

    /** Home with the kill switch turned on, back in front: the screen the app opens then, as the host shows it. */
    private static KillSwitchActivity killSwitchOver(Activity home, boolean canDismiss) throws InterruptedException {
        // Built from JSON through Gson, so the config object has the same shape as one parsed from
        // the server's answer.
        ConfigRegistry.getFoundation().setKillSwitchConfig(new Gson().fromJson(
                "{\"enabled\":true,\"canDismiss\":" + canDismiss + ",\"contentUrl\":\"" + PAGE + "\"}", KillSwitchConfig.class));
        AppStart.back(home);
        Intent next = AppStart.nextStarted();
        assertEquals(PAGE, next.getStringExtra(KillSwitchActivity.EXTRA_URL));
        assertFalse(next.getStringArrayListExtra(KillSwitchActivity.internalSchemesKey).isEmpty());
        KillSwitchActivity killSwitch = (KillSwitchActivity) AppStart.open(next);
        assertEquals(PAGE, shadowOf((WebView) killSwitch.findViewById(R.id.webViewContainer)).getLastLoadedUrl());
        return killSwitch;
    }

    @Test
    public void anUndismissableKillSwitchReplacesTheScreen() throws Exception {
        // The singleton keeps its flag outside any activity, so it is switched off before Home
        // opens.
        KillSwitchActivity.KillSwitchSingleton.INSTANCE.setEnabled(false);
        AppStart.configRefreshed();
        Activity home = AppStart.home();
        KillSwitchActivity killSwitch = killSwitchOver(home, false);
        assertEquals(View.GONE, killSwitch.findViewById(R.id.dismissImageView).getVisibility());
        assertTrue(home.isFinishing());
    }

    @Test
    public void aDismissableKillSwitchIsShownOnceAndCloses() throws Exception {
        KillSwitchActivity.KillSwitchSingleton.INSTANCE.setEnabled(false);
        AppStart.configRefreshed();
        Activity home = AppStart.home();
        KillSwitchActivity killSwitch = killSwitchOver(home, true);
        assertFalse(home.isFinishing());
        killSwitch.findViewById(R.id.dismissImageView).performClick();
        assertTrue(killSwitch.isFinishing());

        AppStart.back(home);
        // Nothing is started this time: once dismissed, the kill switch is not shown again for the
        // same config.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
