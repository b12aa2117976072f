package com.pelnenix.math.kermit;

import static com.pelnenix.sdk.kermit.KermitTestSupport.call;
import static com.pelnenix.sdk.kermit.KermitTestSupport.idle;
import static com.pelnenix.sdk.kermit.KermitTestSupport.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import app.init.SdkHolder;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PostalAddress;

import com.pelnenix.math.app.MathIAppBuildConfig;
import com.pelnenix.math.base.ScreensTestApp;
import com.pelnenix.sdk.kermit.KermitTestSupport;
import com.pelnenix.sdk.kermit.KermitWebView;
import com.pelnenix.sdk.kermit.MobileApiFragment;
import com.pelnenix.sdk.kermit.NavigateOptions;
import com.pelnenix.sdk.kermit.PageEntry;
import com.pelnenix.sdk.kermit.PayPalNativeActivity;
import com.pelnenix.sdk.kermit.KermitTestSupport.Answers;
import com.pelnenix.sdk.kermit.events.KermitMessageReceivedEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 28, the web container: the account page opens in PelnenixKermitActivity, the page's plug-in
 * calls (as cordova.exec makes them; the page's script does not run here) move between pages,
 * open native screens by page name, and do what each plug-in says; PayPal checkout runs on the
 * Braintree stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ScreensTestApp.class)
public class KermitContainerTest {

    private static final String SITE = "http://localhost:8765/";

    /** The container with one page entry that records the lifecycle calls it gets. */
    public static class Recording extends PelnenixKermitActivity {
        final List<String> calls = new ArrayList<>();

        @Override
        protected PageEntry createPluginHandler() {
            return new PageEntry() {
                public void attach(NavigateOptions options) { }
                public boolean isEnabled() { return true; }
                public void onStart() { calls.add("start"); }
                public void onResume() { calls.add("resume"); }
                public void onPause() { calls.add("pause"); }
                public void onStop() { calls.add("stop"); }
                public void onDestroy() { calls.add("destroy"); }
                public void onCreateOptionsMenu(Menu menu) { }
                public boolean onOptionsItemSelected(MenuItem item) { return false; }
            };
        }
    }

    private final List<KermitMessageReceivedEvent> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(KermitMessageReceivedEvent event) {
        messages.add(event);
    }

    @Before
    public void setUp() {
        KermitTestSupport.start();
        ScreensTestApp.INJECTORS.put(Recording.class, instance -> PelnenixKermitActivityMembersInjector.create(
                SdkHolder::getAppLifeCycle, SdkHolder::getPageTrackAnalytics, EventBus::getDefault,
                SdkHolder::getUserService, SdkHolder::getPelnenixFoundationConfiguration, MathIAppBuildConfig::getInstance,
                SdkHolder::getSigninAnalytics, SdkHolder::getRateAppDialogController).injectMembers((Recording) instance));
    }

    private ActivityController<Recording> open(Intent intent) {
        ActivityController<Recording> controller = Robolectric.buildActivity(Recording.class, intent).setup();
        idle();
        return controller;
    }

    private static MobileApiFragment top(Recording activity) {
        return activity.getNavigator().getTopFragment();
    }

    /** The handshake the page makes once loaded: socket ready, title, initiated. */
    private static void handshake(Recording activity, String title) throws Exception {
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaValidationPlugin"), "socketReady", new JSONObject()).ok());
        call(plugin(activity.getNavigator(), "PelnenixCordovaLifecycleEventsPlugin"), "setTitle", new JSONObject().put("title", title));
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaValidationPlugin"), "appInitiated", new JSONObject()).ok());
    }

    private Answers navigate(Recording activity, JSONObject options, String url) throws Exception {
        return call(plugin(activity.getNavigator(), "PelnenixCordovaNavigationPlugin"), "cordovaNavigate",
                new JSONObject().put("url", url).put("options", options));
    }

    @Test
    public void accountPageOpensWithTheInAppParametersAndShowsAfterTheHandshake() throws Exception {
        Recording activity = open(new Intent()).get();
        MobileApiFragment page = top(activity);
        String loaded = shadowOf(page.getWebView()).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(SITE + "my/orders?"));
        assertTrue(loaded, loaded.contains("is_in_app=true") && loaded.contains("app_platform=android") && loaded.contains("_mobile=1"));
        assertFalse(page.isWebShown());

        handshake(activity, "Your orders");
        assertTrue(page.isWebShown());
        assertEquals(KermitWebView.LoadState.INITIATED, page.getWebViewState());
        assertEquals("Your orders", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void navigateOpensTheNextPageAndBackReturns() throws Exception {
        Recording activity = open(new Intent()).get();
        handshake(activity, "Orders");
        MobileApiFragment orders = top(activity);

        Answers forward = navigate(activity, new JSONObject().put("title", "Cart"), SITE + "shoppingcart");
        assertTrue(forward.results.isEmpty());
        MobileApiFragment cart = top(activity);
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        assertTrue(shadowOf(cart.getWebView()).getLastLoadedUrl().startsWith(SITE + "shoppingcart?"));
        handshake(activity, "Cart");
        assertTrue(forward.ok());
        assertTrue(cart.isWebShown());

        Answers back = call(plugin(activity.getNavigator(), "PelnenixCordovaNavigationPlugin"), "navigateBack",
                new JSONObject().put("options", new JSONObject().put("isAnimated", true)));
        idle();
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(orders, top(activity));
        assertTrue(back.ok());

        call(plugin(activity.getNavigator(), "PelnenixCordovaNavigationPlugin"), "navigateBack", new JSONObject());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNativeScreenOpensByPageName() throws Exception {
        Recording activity = open(new Intent()).get();
        handshake(activity, "Orders");

        assertTrue(navigate(activity, new JSONObject().put("nativePageName", "APPSTORE")
                .put("nativePageParams", "{\"appId\":\"com.example.app\"}"), "").ok());
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(navigate(activity, new JSONObject().put("nativePageName", "SHARE")
                .put("nativePageParams", "{\"type\":\"EMAIL\",\"title\":\"T\",\"text\":\"Body\",\"link\":\"http://l\"}"), "").ok());
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Body"));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void pluginsDoTheirActions() throws Exception {
        Recording activity = open(new Intent()).get();
        handshake(activity, "Orders");
        EventBus.getDefault().register(this);
        try {
            assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaMessagingPlugin"), "sendMessage",
                    new JSONObject().put("messageName", "cartChanged").put("params", new JSONObject().put("n", 2))).ok());
            assertEquals("cartChanged", messages.get(0).messageName);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaToastPlugin"), "showToast", new JSONObject().put("text", "Saved")).ok());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaLoggingPlugin"), "log",
                new JSONObject().put("eventName", "kermit.Page view").put("eventType", "analytics")).ok());
        assertFalse(call(plugin(activity.getNavigator(), "PelnenixCordovaLoggingPlugin"), "log",
                new JSONObject().put("eventName", "x").put("eventType", "debug")).ok());
        assertFalse(call(plugin(activity.getNavigator(), "PelnenixCordovaRouterPlugin"), "routTo", new JSONObject()).ok());
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaPaymentPlugin"), "getSupportedPaymentMethods", new JSONObject()).ok());

        call(plugin(activity.getNavigator(), "PelnenixCordovaLifecycleEventsPlugin"), "setRightButton",
                new JSONObject().put("title", "Share").put("eventName", "share"));
        assertEquals("Share", shadowOf(activity).getOptionsMenu().findItem(com.pelnenix.sdk.kermit.R.id.menu_mobile_api).getTitle());
    }

    @Test
    public void payPalCheckoutAnswersThePageWithTheNonceOrTheCancel() throws Exception {
        Recording activity = open(new Intent()).get();
        handshake(activity, "Checkout");

        BraintreeFragment.approveNextPayment(new PayPalAccountNonce("nonce-1", "payer-1", "Ada", "Lovelace", "555",
                new PostalAddress("Ada Lovelace", "1 Main St", null, "Town", "CA", "90000", "US"), null));
        Answers paid = checkout(activity);
        JSONObject answer = new JSONObject(paid.message());
        assertTrue(paid.ok());
        assertEquals("nonce-1", answer.getString("nonce"));
        assertEquals("Ada Lovelace", answer.getJSONObject("details").getJSONObject("shippingAddress").getString("recipientName"));
        assertEquals("555", answer.getJSONObject("details").getJSONObject("shippingAddress").getString("phone"));

        Answers cancelled = checkout(activity);
        assertFalse(cancelled.ok());
        assertEquals(-10, new JSONObject(cancelled.message()).getInt("error_code"));
    }

    /** paypalNative from the page, the checkout screen run, its result handed back to the container. */
    private static Answers checkout(Recording activity) throws Exception {
        Answers answers = call(plugin(activity.getNavigator(), "PelnenixCordovaPaymentPlugin"), "paypalNative",
                new JSONObject().put("token", "client-token"));
        assertTrue(answers.results.isEmpty());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayPalNativeActivity.class.getName(), request.getComponent().getClassName());
        PayPalNativeActivity screen = Robolectric.buildActivity(PayPalNativeActivity.class, request).setup().get();
        idle();
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return answers;
    }

    @Test
    public void pageEntriesGetThePageLifecycleInOrder() {
        ActivityController<Recording> controller = open(new Intent());
        Recording activity = controller.get();
        activity.calls.clear();
        controller.pause().stop().destroy();
        assertEquals(List.of("pause", "stop", "destroy"), activity.calls);
    }
}
