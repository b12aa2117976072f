package com.pelnenix.sdk.iap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.ConfigRegistry;
import app.init.SdkHolder;
import app.init.TestSdk;
import app.iap.PurchaseResult;

import com.android.billingclient.api.BillingStandIn;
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
import org.robolectric.shadows.ShadowPackageManager;

/** Test fixture: the SDK graph and the IAP library as MathApplication starts them; users on the backend stand-in. */
public final class IapTestSupport {

    /** The first product that the backend stand-in offers (stubs/backend.properties). */
    static final String PRODUCT = "local.math.monthly";

    private IapTestSupport() {
    }

    /** The SDK graph, then MathApplication.setupIap; signs up a new user first when signedIn. */
    static void start(boolean signedIn) throws InterruptedException {
        BillingStandIn.reset();
        TestSdk.start();
        if (signedIn) {
            signUp();
        }
        startIap();
    }

    /** MathApplication.setupIap: the IAP library starts (and restores). */
    static void startIap() {
        Application app = RuntimeEnvironment.getApplication();
        SdkHolder.getPelnenixIap().initialize(IapClientConfigFactory.createIapClientConfig(app, ConfigRegistry.getFoundation(), false));
    }

    /** The purchase result that the library last handed to the app, or null. */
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

    /** Signs up a new user on the backend stand-in, who is then signed in (instead of anyone signed in before). */
    static void signUp() throws InterruptedException {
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
        if (!TestSdk.await(() -> !worker.isAlive()) || !user.getEmail().equals(SdkHolder.getUserService().getEmail())) {
            throw new AssertionError("sign-up on the stand-in failed");
        }
        // the server asks a new user to accept its terms first (code 17): accepted on the terms screen
        serverGrantsAccess();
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

    /** A host activity with the paywall open, as the onboarding's promo link opens it. */
    static Host openPaywall() throws InterruptedException {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        IAPPaywallFragment paywall = IAPPaywallFragment.newInstance(new IAPPaywallConfiguration("Math menu",
                new IAPPaywallStrings("title", "subtitle", "first", "second", "Continue", "legal",
                        "No membership for %s", "sign in reason", "sign up reason")));
        paywall.show(host.getSupportFragmentManager(), "Math menu");
        if (!TestSdk.await(() -> host.paywall() != null && host.paywall().getView() != null
                && host.paywall().requireView().findViewById(R.id.sub_modal_action_btn).isEnabled())) {
            throw new AssertionError("the paywall shows no product");
        }
        return host;
    }

    /** Hosts the paywall and hears how the purchase ended. */
    public static class Host extends AppCompatActivity implements PurchaseCallbacks {
        int completed;
        int cancelled;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.pelnenix.math.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        IAPPaywallFragment paywall() {
            return (IAPPaywallFragment) getSupportFragmentManager().findFragmentByTag("Math menu");
        }

        String text(int id) {
            return ((TextView) paywall().requireView().findViewById(id)).getText().toString();
        }

        @Override
        public void onPurchaseCompleted() {
            completed++;
        }

        @Override
        public void onPurchaseCancelled() {
            cancelled++;
        }
    }
}
