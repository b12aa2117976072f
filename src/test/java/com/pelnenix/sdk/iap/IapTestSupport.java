package com.pelnenix.sdk.iap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.analytics.ConfigRegistry;
import app.iap.PurchaseResult;
import app.init.SdkHolder;
import app.init.TestSdk;

import com.android.billingclient.api.BillingStandIn;
import com.pelnenix.math.app.AppStart;
import com.pelnenix.sdk.R;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.iap.analytics.IapClientConfigFactory;
import com.pelnenix.sdk.tos.TOSActivity;
import com.pelnenix.sdk.utils.livedata.LiveEvent;

import java.util.UUID;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * Test fixture for the tests that run from the app's start (StartRunner): the paywall as the
 * onboarding's promotion opens it, users on the backend stand-in, the results the library hands on.
 */
public final class IapTestSupport {

    /** The first product that the backend stand-in offers (stubs/backend.properties). */
    static final String PRODUCT = "local.math.monthly";

    private IapTestSupport() {
    }

    /** MathApplication.setupIap once more, as the app's next start runs it: the library starts and restores. */
    static void restartIap() {
        Application app = RuntimeEnvironment.getApplication();
        SdkHolder.getPelnenixIap().initialize(IapClientConfigFactory.createIapClientConfig(app, ConfigRegistry.getFoundation(), false));
    }

    /** The purchase result that the library last handed to the app (when no screen took it), or null. */
    static PurchaseResult lastResult() {
        LiveEvent<PurchaseResult> event = SdkHolder.getIapPurchaseResultNotifier().getResults().getValue();
        return event == null ? null : event.getContentIfNotHandled();
    }

    /** A mail app on the device, for the e-mail intents. */
    public static void installMailApp() {
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(mail);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SENDTO);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("mailto");
        packages.addIntentFilterForActivity(mail, filter);
    }

    /** Signs up a new user on the backend stand-in, who is then signed in (instead of anyone signed in before); the e-mail. */
    static String signUp() throws InterruptedException {
        AuthServices auth = SdkHolder.getAuthServices();
        AuthServices.Credential user = new AuthServices.Credential("iap-" + UUID.randomUUID() + "@example.com", "secret123", "iap test");
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> auth.signOut(continuation));
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                        (scope, continuation) -> auth.signUp(AuthServices.Providers.Pelnenix, user, error -> Unit.INSTANCE, continuation));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        worker.start();
        if (!TestSdk.await(() -> acceptTerms() && !worker.isAlive()) || !user.getEmail().equals(SdkHolder.getUserService().getEmail())) {
            throw new AssertionError("sign-up on the stand-in failed");
        }
        // the server asks a new user to accept its terms (code 17): accepted on the terms screen
        serverGrantsAccess();
        return user.getEmail();
    }

    /** The server's answer to a fresh access check of the signed-in user. */
    static boolean serverGrantsAccess() throws InterruptedException {
        Boolean[] access = new Boolean[1];
        SdkHolder.getSubscriptionManager().checkAccess(hasAccess -> access[0] = hasAccess);
        if (!TestSdk.await(() -> acceptTerms() && access[0] != null)) {
            throw new AssertionError("no access answer");
        }
        return access[0];
    }

    /** Accepts the terms when their screen has been opened, as the user does; always true. */
    private static boolean acceptTerms() {
        Application application = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(application).peekNextStartedActivity();
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(TOSActivity.class.getName())) {
            shadowOf(application).getNextStartedActivity();
            Robolectric.buildActivity(TOSActivity.class, started).setup().get()
                    .findViewById(app.build.R.id.tos_layout_accept_btn).performClick();
        }
        return true;
    }

    /** From the launcher to the onboarding's last page, whose promotion opens the paywall (an empty store); waits for its product. */
    static FragmentActivity openPaywall() throws InterruptedException {
        BillingStandIn.reset();
        FragmentActivity onboarding = (FragmentActivity) AppStart.throughSplash();
        ViewPager pages = onboarding.findViewById(com.pelnenix.math.R.id.viewPager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        onboarding.findViewById(com.pelnenix.math.R.id.promoTextView).performClick();
        if (!TestSdk.await(() -> paywall(onboarding) != null && paywall(onboarding).getView() != null
                && paywall(onboarding).requireView().findViewById(R.id.sub_modal_action_btn).isEnabled())) {
            throw new AssertionError("the paywall shows no product");
        }
        return onboarding;
    }

    static IAPPaywallFragment paywall(FragmentActivity host) {
        return (IAPPaywallFragment) host.getSupportFragmentManager().findFragmentByTag("Math menu");
    }

    static String text(FragmentActivity host, int id) {
        return ((TextView) paywall(host).requireView().findViewById(id)).getText().toString();
    }

    static void buy(FragmentActivity host) {
        paywall(host).requireView().findViewById(R.id.sub_modal_action_btn).performClick();
    }

    /** The next start of the screen that asks for a result (the earlier starts are passed over), waiting up to 10 s. */
    static ShadowActivity.IntentForResult startedForResult(Activity from, Class<? extends Activity> screen) throws InterruptedException {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        TestSdk.await(() -> {
            for (ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult(); next != null && found[0] == null;
                    next = shadowOf(from).getNextStartedActivityForResult()) {
                if (next.intent.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the app asked to start the screen (the other starts asked for meanwhile are passed over). */
    static boolean started(Activity from, Class<? extends Activity> screen) {
        for (Intent next = shadowOf(from).getNextStartedActivity(); next != null; next = shadowOf(from).getNextStartedActivity()) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                return true;
            }
        }
        return false;
    }
}
