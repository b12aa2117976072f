package com.pelnenix.math.features.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.home.HomeIntentFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 29, the help center, after the app's start: the drawer's help intent (HomeIntentFactory) opens
 * the in-app browser on the config's help URL, which it loads.
 */
@RunWith(StartRunner.class)
public class HelpCenterTest {

    @Test
    public void helpCenterLoadsTheConfiguredHelpPage() {
        ConfigData config = (ConfigData) ConfigRegistry.getConfigData();
        Intent intent = new HomeIntentFactory(RuntimeEnvironment.getApplication(), config, null, null).createHelpIntent(null);

        NanoRepBrowserActivity help = (NanoRepBrowserActivity) AppStart.open(intent);

        String helpUrl = config.getHelpCenter().getUrl();
        assertEquals(helpUrl, shadowOf((WebView) help.findViewById(app.build.R.id.pelnenix_browser)).getLastLoadedUrl());
        assertFalse(help.isFinishing());
    }
}
