package com.pelnenix.sdk.foundations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.init.SdkHolder;
import app.init.TestSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 29, the in-app browser's allow-list: a page is loaded only when its host is exactly one of
 * Foundation.browserActivityDomainsWhiteList (the "url" parameter before the intent's own
 * address); any other host closes the browser without loading.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserAllowListTest {

    /** The browser as an app screen extends it, injected from the SDK graph. */
    public static class Browser extends BrowserActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected void inject() {
            PelnenixActivityInjector.injectAppLifeCycle(this, SdkHolder.getAppLifeCycle());
            PelnenixActivityInjector.injectPageTrackAnalytics(this, SdkHolder.getPageTrackAnalytics());
            PelnenixActivityInjector.injectEventBus(this, org.greenrobot.eventbus.EventBus.getDefault());
            PelnenixActivityInjector.injectUserService(this, SdkHolder.getUserService());
            PelnenixActivityInjector.injectFoundationConfiguration(this, SdkHolder.getPelnenixFoundationConfiguration());
            PelnenixActivityInjector.injectAppBuildConfig(this, com.pelnenix.math.app.MathIAppBuildConfig.getInstance());
        }
    }

    @Test
    public void onlyHostsOnTheAllowListAreLoaded() {
        TestSdk.start();
        assertEquals("http://localhost:8765/help", shadowOf(open("http://localhost:8765/help").webView).getLastLoadedUrl());
        assertEquals("http://localhost:8765/faq", shadowOf(open("pelnenix://browser?url=http://localhost:8765/faq").webView).getLastLoadedUrl());

        Browser rejected = open("http://localhost.example/help");
        assertTrue(rejected.isFinishing());
        assertNull(shadowOf(rejected.webView).getLastLoadedUrl());
        assertFalse(open("http://localhost:8765/help").isFinishing());
    }

    private static Browser open(String address) {
        return Robolectric.buildActivity(Browser.class, new Intent(Intent.ACTION_VIEW, Uri.parse(address))).setup().get();
    }
}
