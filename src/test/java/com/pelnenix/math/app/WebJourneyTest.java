/*
 * Drives the started app from Home's drawer into two web screens and checks what each one loads.
 * Help must be the in-app browser loading the config's help-center URL. My account, after signing
 * up on Home, must open the web container on the website's orders page with the in-app query
 * parameters. That page stays hidden until the plug-in handshake shows it and sets the title.
 */
package com.pelnenix.math.app;

import static com.pelnenix.sdk.kermit.KermitTestSupport.handshake;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;
import com.pelnenix.math.kermit.PelnenixKermitActivity;
import com.pelnenix.sdk.kermit.MobileApiFragment;


import org.junit.Test;
import org.junit.runner.RunWith;

/** From the launcher: Home's drawer opens the help center and, once signed in, the account's web pages. */
@RunWith(StartRunner.class)
public class WebJourneyTest {

    /** "Help" loads the config's help page in the in-app browser. */
    @Test
    public void helpFromTheDrawer() throws Exception {
        Activity help = AppStart.drawer(AppStart.home(), "Help");
        assertEquals(NanoRepBrowserActivity.class, help.getClass());
        WebView page = help.findViewById(app.build.R.id.pelnenix_browser);
        // The expected URL is read from the live config registry, so the check follows whatever
        // config the started app holds.
        assertEquals(((ConfigData) ConfigRegistry.getConfigData()).getHelpCenter().getUrl(), shadowOf(page).getLastLoadedUrl());
    }

    /**
     * "My account" of a signed-in user opens the web container on the account's orders page, with the in-app
     * parameters; the page shows once its script has made the handshake (socket ready, title, initiated) on the plug-ins.
     */
    @Test
    public void myAccountFromTheDrawer() throws Exception {
        Activity home = AppStart.home();
        AppStart.signUp(home);
        PelnenixKermitActivity account = (PelnenixKermitActivity) AppStart.drawer(home, "My account");
        MobileApiFragment page = account.getNavigator().getTopFragment();
        String loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(((ConfigData) ConfigRegistry.getConfigData()).getWebSite() + "my/orders?")
                && loaded.contains("is_in_app=true") && loaded.contains("app_platform=android") && loaded.contains("_mobile=1"));
        // Before the handshake the web view has loaded its URL but is not shown; the handshake
        // below makes it shown and sets the action bar title.
        assertFalse(page.isWebShown());

        handshake(account.getNavigator(), "Your orders");
        assertTrue(page.isWebShown());
        assertEquals("Your orders", account.getSupportActionBar().getTitle());
    }
}
