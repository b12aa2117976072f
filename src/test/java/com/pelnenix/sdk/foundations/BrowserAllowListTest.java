package com.pelnenix.sdk.foundations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The in-app browser's allow-list, in the started app's help-center browser (the drawer's
 * way to it: WebJourneyTest): a page is loaded only when its host is exactly one of
 * Foundation.browserActivityDomainsWhiteList (the "url" parameter before the intent's own address);
 * any other host closes the browser without loading.
 */
@RunWith(StartRunner.class)
public class BrowserAllowListTest {

    private static BrowserActivity open(String address) {
        return (BrowserActivity) AppStart.open(new Intent(Intent.ACTION_VIEW, Uri.parse(address), RuntimeEnvironment.getApplication(),
                NanoRepBrowserActivity.class));
    }

    @Test
    public void onlyHostsOnTheAllowListAreLoaded() {
        assertEquals("http://localhost:8765/faq", shadowOf(open("pelnenix://browser?url=http://localhost:8765/faq").webView).getLastLoadedUrl());
        // "localhost.example" starts with "localhost" but is not equal to it, so exact host
        // matching refuses it.
        BrowserActivity rejected = open("http://localhost.example/help");
        assertTrue(rejected.isFinishing());
        assertNull(shadowOf(rejected.webView).getLastLoadedUrl());
        // The port is not part of the host, so localhost:8765 passes when given directly.
        assertFalse(open("http://localhost:8765/help").isFinishing());
    }
}
