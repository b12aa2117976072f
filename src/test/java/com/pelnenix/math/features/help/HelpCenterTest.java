package com.pelnenix.math.features.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.math.base.ScreensTestApp;
import com.pelnenix.sdk.foundations.PelnenixActivityInjector;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job 29, the help center: the in-app browser opens on the config's help URL (as
 * HomeIntentFactory.createHelpIntent gives it) and loads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class HelpCenterTest {

    @Test
    public void helpCenterLoadsTheConfiguredHelpPage() {
        TestSdk.start();
        ScreensTestApp.INJECTORS.put(NanoRepBrowserActivity.class, instance -> {
            NanoRepBrowserActivity activity = (NanoRepBrowserActivity) instance;
            PelnenixActivityInjector.injectAppLifeCycle(activity, SdkHolder.getAppLifeCycle());
            PelnenixActivityInjector.injectPageTrackAnalytics(activity, SdkHolder.getPageTrackAnalytics());
            PelnenixActivityInjector.injectEventBus(activity, EventBus.getDefault());
            PelnenixActivityInjector.injectUserService(activity, SdkHolder.getUserService());
            PelnenixActivityInjector.injectFoundationConfiguration(activity, SdkHolder.getPelnenixFoundationConfiguration());
            PelnenixActivityInjector.injectAppBuildConfig(activity, MathIAppBuildConfig.getInstance());
            NanoRepBrowserActivity_MembersInjector.injectHelpAnalytics(activity, new HelpAnalytics(SdkHolder.getAnalyticsService()));
        });
        String helpUrl = ((ConfigData) ConfigRegistry.getConfigData()).getHelpCenter().getUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NanoRepBrowserActivity.class).setData(Uri.parse(helpUrl));

        NanoRepBrowserActivity help = Robolectric.buildActivity(NanoRepBrowserActivity.class, intent).setup().get();

        assertEquals(helpUrl, shadowOf((WebView) help.findViewById(app.build.R.id.pelnenix_browser)).getLastLoadedUrl());
        assertFalse(help.isFinishing());
    }
}
