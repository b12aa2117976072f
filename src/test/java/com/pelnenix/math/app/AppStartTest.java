/*
 * Checks one cold start: the Application must be a MathApplication with its config, SDK injector,
 * shared component and Kermit provider in place, and the SDK's auth hooks, IAP and feature
 * attributes must already work before any screen opens. The launcher intent must then resolve to
 * the splash, and throughSplash returns onboarding. Finally, the variation read from the
 * application's featureConfiguration is matched against the records AppStart collected. It is one
 * method, so the start-up state is read before any activity runs.
 */
package com.pelnenix.math.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;

import com.pelnenix.math.features.onboarding.OnboardingActivity;
import com.pelnenix.math.features.splash.SplashActivity;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.network.apiclient.APIError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone starts the app: MathApplication.onCreate runs whole (config, SDK graph, app
 * graph, auth hooks, IAP, feature configuration) and the launcher's splash hands on to onboarding,
 * which serves the user's experiment variation.
 */
@RunWith(StartRunner.class)
public class AppStartTest {

    @Test
    public void startsTheAppAndItsLauncherThroughTheSplash() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MathApplication);
        assertNotNull(ConfigRegistry.getFoundation());
        assertNotNull(SdkHolder.getInjector());
        assertNotNull(MathApplication.getSharedComponent());
        assertNotNull(KermitInjectorProvider.INSTANCE);
        // The auth hooks: a sign-in that left no session fails the mandatory session hook.
        try {
            // No sign-in has happened in this fresh start, so executeHooks must throw APIError;
            // reaching fail means the mandatory session hook is not registered.
            SdkHolder.getHooksManager().executeHooks(AuthServices.Type.SignIn);
            fail("a sign-in without a session passes the hooks");
        } catch (APIError expected) {
        }
        // IAP is initialised (else getPurchases throws).
        SdkHolder.getPelnenixIap().getPurchases(purchases -> null);
        // Feature configuration (on in the config) starts with the first-time attribute.
        assertEquals("true", SdkHolder.getAnalyticsAttributesData().getAnalyticsAttributesData().get("First_Time_User"));

        // The launcher intent must name SplashActivity; throughSplash returns the first activity
        // started after the splash.
        assertEquals(SplashActivity.class.getName(), AppStart.launcherIntent().getComponent().getClassName());
        Activity first = AppStart.throughSplash();
        assertEquals(OnboardingActivity.class, first.getClass());
        // Experiments: the user is bucketed from the bundled datafile; onboarding reports the variation it serves.
        String variation = ((MathApplication) app).featureConfiguration.getVariation("test_user_allocation");
        // The variation is also the failure message, so a failing run shows which value was
        // served; any bucket other than these two fails.
        assertTrue(variation, "control".equals(variation) || "variant".equals(variation));
        // The event is matched on two collected fields: its name, and an extraData fragment built
        // from the same variation, e.g. "variation":"control" when the user is in control.
        assertTrue(AppStart.await(() -> AppStart.collected("eventName", "OptimizelyVariantServed")
                && AppStart.collected("extraData", "\"variation\":\"" + variation + "\"")));
    }
}
