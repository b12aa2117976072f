package com.pelnenix.math.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.SplashSettings;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.onboarding.OnboardingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * Job 2: from the launcher, the splash of a signed-out user (no campaign registration to wait for)
 * opens onboarding once its minimum time is over, not after the maximum as well.
 */
@RunWith(StartRunner.class)
public class SplashActivityTest {

    @Test
    public void opensOnboardingAfterTheMinimumTime() throws InterruptedException {
        SplashSettings times = ((ConfigData) ConfigRegistry.getConfigData()).getSplashSettings();
        long start = System.currentTimeMillis();
        assertEquals(SplashActivity.class, AppStart.open(AppStart.launcherIntent()).getClass());
        Intent next = AppStart.nextStarted();
        long shown = System.currentTimeMillis() - start;

        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(shown + " ms", shown >= times.getMinDisplayTime());
        assertTrue(shown + " ms", shown < times.getMinDisplayTime() + times.getMaxDisplayTime());
    }
}
