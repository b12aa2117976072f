package com.pelnenix.math.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.sdk.utils.Utils;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's side of the start, for the start command and the tests that go through the start:
 * the launcher's intent, an activity opened as the host opens it, and the next screen the app
 * starts.
 */
public final class AppStart {

    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS = new WeakHashMap<>();

    private AppStart() {
    }

    /** What the home screen's icon sends: the manifest's MAIN / LAUNCHER activity. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Creates, starts, resumes and shows the activity the intent names (or the manifest's activity that answers it), as the host does. */
    public static Activity open(Intent intent) {
        try {
            Class<? extends Activity> type =
                    Class.forName(intent.getComponent() != null ? intent.getComponent().getClassName()
                            : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name)
                            .asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            CONTROLLERS.put(controller.get(), controller);
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Does what the user does while the answers that it asks for are held back; the returned scheduler's triggerActions delivers them. */
    public static TestScheduler holdingAnswers(Runnable action) {
        TestScheduler held = new TestScheduler();
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> held);
        try {
            action.run();
        } finally {
            RxAndroidPlugins.reset();
        }
        return held;
    }

    /** Runs the main looper (where responses are delivered) until done holds, for up to 20 s. */
    public static boolean await(BooleanSupplier done) throws InterruptedException {
        for (int waited = 0; waited < 20000; waited += 25) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(25);
        }
        return false;
    }

    /** The next activity the app asks to start, waiting up to 20 s (the splash hands on from a timer thread, screens after network calls). */
    public static Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The first fragment of that type among the manager's fragments and their added children; null when there is none. */
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /**
     * Waits until the start's config refresh has landed (it lays the server's values over the
     * config from the assets, once the main looper runs), so that a config change a test makes, as
     * the server would send it, stays. A test calls it first, before anything runs the main looper.
     */
    public static void configRefreshed() throws InterruptedException {
        ConfigData config = (ConfigData) ConfigRegistry.getConfigData();
        Object rules = ConfigRegistry.getFoundation().getRateUsParams();
        config.setConfigTestEnabled(null);
        await(() -> config.getConfigTestEnabled() != null && ConfigRegistry.getFoundation().getRateUsParams() != rules);
    }

    /** Starts the app from its launcher and opens each screen it hands on to until one stays: the first screen after splash. */
    public static Activity throughSplash() throws InterruptedException {
        Activity screen = open(launcherIntent());
        Intent next = nextStarted();
        return next == null ? screen : open(next);
    }

    /** From the launcher to Home as a first-time user goes: through the splash, onboarding swiped to its last page, "Skip". */
    public static Activity home() throws InterruptedException {
        return tap(lastOnboardingPage().findViewById(R.id.skipTextView));
    }

    /** From the launcher through the splash to onboarding, swiped to its last page. */
    public static Activity lastOnboardingPage() throws InterruptedException {
        Activity onboarding = throughSplash();
        ViewPager pages = onboarding.findViewById(R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        return onboarding;
    }

    /** Taps the view as a user does and opens the screen it starts (null: none within 20 s). */
    public static Activity tap(View view) throws InterruptedException {
        view.performClick();
        Intent next = nextStarted();
        return next == null ? null : open(next);
    }

    /** Draws the screen's frames over a second and a half, as the host does: animations that advance on drawing (the drawer's slide) finish. */
    public static void frames(Activity screen) {
        View decor = screen.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 3; i++) {
            decor.draw(new Canvas(frame));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    /** The shown TextView under root whose text is text, or null. */
    public static TextView shown(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The shown view whose text is text, on the screen. */
    public static TextView shown(Activity screen, String text) {
        TextView view = shown(screen.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" shown on " + screen.getClass().getSimpleName());
        }
        return view;
    }

    /** Opens Home's drawer with the toolbar's button. */
    public static void openDrawer(Activity home) {
        shadowOf(home).clickMenuItem(android.R.id.home);
        frames(home);
    }

    /** Opens Home's drawer, taps the row and opens what it starts (null: none). */
    public static Activity drawer(Activity home, String row) throws InterruptedException {
        openDrawer(home);
        return tap(shown(home, row));
    }

    /** The user comes back to a screen opened here (the one above it is done): it stops and restarts as under the host. */
    public static void back(Activity screen) {
        CONTROLLERS.get(screen).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device turns: the host saves the screen's state and builds the screen again from it; returns the new one. */
    public static Activity rotate(Activity screen) {
        ActivityController<? extends Activity> controller = CONTROLLERS.remove(screen).recreate();
        CONTROLLERS.put(controller.get(), controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** Taps the link in the text view (LinkMovementMethod hands a tap on it to its span) and opens what it starts. */
    public static Activity tapLink(TextView view) throws InterruptedException {
        ClickableSpan[] links = ((Spanned) view.getText()).getSpans(0, view.getText().length(), ClickableSpan.class);
        links[0].onClick(view);
        Intent next = nextStarted();
        return next == null ? null : open(next);
    }

    /** The user comes back from a finished screen that the previous one started for a result: the host hands the result over. */
    public static void returnFrom(Activity done, Activity previous) {
        shadowOf(previous).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        back(previous);
    }

    /** Signs up a new user from Home's drawer as a user does (sign-up form, then the terms that the access check meets); back on Home. */
    public static String signUp(Activity home) throws InterruptedException {
        return signUp(drawer(home, "Sign in"), home);
    }

    /** Signs up a new user on the sign-in screen that the screen from opened (switched to sign-up), accepting the terms; back on from. */
    public static String signUp(Activity auth, Activity from) throws InterruptedException {
        TextView toSignUp = shown(auth.getWindow().getDecorView(), "No account yet? Sign up");
        if (toSignUp != null) {
            toSignUp.performClick();
        }
        String email = "journey-" + UUID.randomUUID() + "@example.org";
        ((EditText) auth.findViewById(R.id.auth_email)).setText(email);
        ((EditText) auth.findViewById(R.id.auth_password)).setText("Passw0rd!");
        Activity terms = tap(auth.findViewById(R.id.auth_submit));
        terms.findViewById(R.id.tos_layout_accept_btn).performClick();
        if (!await(auth::isFinishing)) {
            throw new AssertionError("the sign-up did not finish");
        }
        returnFrom(auth, from);
        return email;
    }

    /** Signs out from Home's drawer, confirming as a user does; back on Home. */
    public static void signOut(Activity home) throws InterruptedException {
        openDrawer(home);
        shown(home, "Sign out").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        if (!await(() -> !SdkHolder.getUserService().isLoggedIn())) {
            throw new AssertionError("the sign-out did not finish");
        }
        back(home);
    }

    /** A setting of the backend stand-in (stubs/backend.properties). */
    public static String backend(String key) {
        Properties settings = new Properties();
        try (InputStream in = new FileInputStream("stubs/backend.properties")) {
            settings.load(in);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return settings.getProperty(key);
    }

    /** What the backend stand-in kept from its clients, of a kind (logs, rio, registrations, tracking, ...). */
    public static JSONArray records(String kind) throws IOException, JSONException {
        try (InputStream in = new URL("http://localhost:" + backend("port") + "/_stub/records/" + kind).openStream()) {
            return new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** Whether the backend stand-in's log collector holds a line from this install whose field contains the text. */
    public static boolean collected(String field, String text) {
        try {
            String device = Utils.getPelnenixDeviceId(RuntimeEnvironment.getApplication());
            JSONArray records = records("logs");
            for (int i = 0; i < records.length(); i++) {
                JSONObject line = new JSONObject(records.getJSONObject(i).getString("line"));
                if (device.equals(line.optString("deviceId")) && line.optString(field).contains(text)) {
                    return true;
                }
            }
            return false;
        } catch (IOException | JSONException e) {
            throw new AssertionError(e);
        }
    }
}
