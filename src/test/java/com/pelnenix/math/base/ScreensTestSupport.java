package com.pelnenix.math.base;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import app.analytics.ConfigRegistry;
import app.build.R;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.tos.TOSActivity;

import java.util.UUID;

import org.robolectric.RuntimeEnvironment;

/** Test fixture of the screens: a screen opened as the host opens it, the config once refreshed, a new user. */
public final class ScreensTestSupport {

    private ScreensTestSupport() {
    }

    public static <T extends Activity> T open(Class<T> screen) {
        return screen.cast(AppStart.open(new Intent(RuntimeEnvironment.getApplication(), screen)));
    }

    /**
     * Waits until the start's config refresh has landed (it overlays the server's values on the
     * config from the assets: a release config, the backdoor off), so that a test's own settings stay.
     */
    public static void configRefreshed() throws InterruptedException {
        ConfigData config = (ConfigData) ConfigRegistry.getConfigData();
        Object rules = ConfigRegistry.getFoundation().getRateUsParams();
        config.setConfigTestEnabled(null);
        TestSdk.await(() -> config.getConfigTestEnabled() != null && ConfigRegistry.getFoundation().getRateUsParams() != rules);
    }

    /** Signs up a new user on the backend stand-in through the sign-up screen, accepting the terms when they are shown. */
    public static void signUp() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        AuthenticateActivity form = (AuthenticateActivity) AppStart.open(new Intent(app, AuthenticateActivity.class)
                .putExtra("signin_activity_start_state", AuthenticateActivity.AuthMode.SIGNUP.name()));
        ((EditText) form.findViewById(R.id.auth_email)).setText("screens-" + UUID.randomUUID() + "@example.com");
        ((EditText) form.findViewById(R.id.auth_password)).setText("Passw0rd!");
        form.findViewById(R.id.auth_submit).performClick();
        TestSdk.await(() -> {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && TOSActivity.class.getName().equals(started.getComponent().getClassName())) {
                AppStart.open(started).findViewById(R.id.tos_layout_accept_btn).performClick();
            }
            return form.isFinishing();
        });
        if (!SdkHolder.getUserService().isLoggedIn()) {
            throw new AssertionError("sign-up on the stand-in failed");
        }
    }
}
