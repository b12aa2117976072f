/*
 * Creates the splash by hand with the launcher intent and times its hand-over from a watcher
 * thread that polls isFinishing every 2 ms. The lower bound is measured from before creation and
 * the upper bound from after onCreate has run and the looper has drained. Set-up time can
 * therefore only help the first check and never counts against the second.
 */
package com.pelnenix.math.features.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.SplashSettings;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.math.features.onboarding.OnboardingActivity;

import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * From the launcher, the splash of a signed-out user (no campaign registration to wait for)
 * opens onboarding once its minimum time is over, not after the maximum as well. Its timers run
 * from its onCreate, so the time is taken from there and the hand-over seen as it happens: a slow
 * machine's screen set-up counts against neither bound.
 */
@RunWith(StartRunner.class)
public class SplashActivityTest {

    @Test
    public void opensOnboardingAfterTheMinimumTime() throws InterruptedException {
        SplashSettings times = ((ConfigData) ConfigRegistry.getConfigData()).getSplashSettings();
        long start = System.currentTimeMillis();
        ActivityController<SplashActivity> host = Robolectric.buildActivity(SplashActivity.class, AppStart.launcherIntent()).create();
        shadowOf(Looper.getMainLooper()).idle();
        long created = System.currentTimeMillis();
        SplashActivity splash = host.get();
        AtomicLong handedOn = new AtomicLong();
        // Records the first moment isFinishing is true; if interrupted, it returns without
        // recording, leaving handedOn at 0.
        Thread watch = new Thread(() -> {
            try {
                while (!splash.isFinishing()) {
                    Thread.sleep(2);
                }
            } catch (InterruptedException e) {
                return;
            }
            handedOn.set(System.currentTimeMillis());
        });
        // A daemon thread, so a splash that never finishes cannot keep the JVM running.
        watch.setDaemon(true);
        watch.start();
        host.start().resume().visible();
        // Waits at most min plus max plus 10 s; if the splash has not finished by then, handedOn
        // stays 0 and the lower-bound check fails.
        watch.join(times.getMinDisplayTime() + times.getMaxDisplayTime() + 10000);

        assertEquals(OnboardingActivity.class.getName(), AppStart.nextStarted().getComponent().getClassName());
        assertTrue(handedOn.get() - start + " ms", handedOn.get() - start >= times.getMinDisplayTime());
        // Example: with a minimum of 2000 ms and a maximum of 6000 ms, the hand-over must come
        // within 5000 ms of created, well before the maximum would run out.
        assertTrue(handedOn.get() - created + " ms", handedOn.get() - created < times.getMinDisplayTime() + times.getMaxDisplayTime() / 2);
    }
}
