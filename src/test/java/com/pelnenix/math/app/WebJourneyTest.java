package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;
import com.pelnenix.math.kermit.PelnenixKermitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Jobs 28-29 from the launcher: Home's drawer opens the help center and, once signed in, the account's web pages. */
@RunWith(StartRunner.class)
public class WebJourneyTest {

    /** Job 29: "Help" loads the config's help page in the in-app browser. */
    @Test
    public void helpFromTheDrawer() throws Exception {
        Activity help = AppStart.drawer(AppStart.home(), "Help");
        assertEquals(NanoRepBrowserActivity.class, help.getClass());
        WebView page = help.findViewById(app.build.R.id.pelnenix_browser);
        assertEquals(((ConfigData) ConfigRegistry.getConfigData()).getHelpCenter().getUrl(), shadowOf(page).getLastLoadedUrl());
    }

    /** Job 28: "My account" of a signed-in user opens the web container on the account's orders page. */
    @Test
    public void myAccountFromTheDrawer() throws Exception {
        Activity home = AppStart.home();
        AppStart.signUp(home);
        PelnenixKermitActivity account = (PelnenixKermitActivity) AppStart.drawer(home, "My account");
        String loaded = shadowOf(account.getNavigator().getTopFragment().getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(((ConfigData) ConfigRegistry.getConfigData()).getWebSite() + "my/orders?"));
    }
}
