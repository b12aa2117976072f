/*
 * Opens the web container activity with the my-account options the app builds, completes the page
 * handshake, and then plays the page's side by invoking plug-in actions directly through
 * KermitTestSupport.call. Each test checks the answers and the intents, toasts, menu items and
 * fragments that the calls produce. Navigation tests watch the fragment back stack. The PayPal
 * test runs the checkout activity to its result and feeds that result back with receiveResult. The
 * last test adds a PageEntry and records the lifecycle the navigator forwards to it.
 */
package com.pelnenix.math.kermit;

import static com.pelnenix.sdk.kermit.KermitTestSupport.call;
import static com.pelnenix.sdk.kermit.KermitTestSupport.handshake;
import static com.pelnenix.sdk.kermit.KermitTestSupport.idle;
import static com.pelnenix.sdk.kermit.KermitTestSupport.plugin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebViewClient;

import com.braintreepayments.api.BraintreeFragment;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PostalAddress;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.app.StartRunner;
import com.pelnenix.sdk.kermit.KermitWebView2;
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
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The web container's plug-ins, in the started app (the drawer's way to the account page and its handshake:
 * WebJourneyTest): in the container as the drawer's HomeIntentFactory.createKermitIntent starts it,
 * the page's plug-in calls (as cordova.exec makes them; the page's script does not run here) move
 * between pages, open native screens by page name, and do what each plug-in says; PayPal checkout
 * runs on the Braintree stand-in.
 */
@RunWith(StartRunner.class)
public class KermitContainerTest {

    /**
     * The container treats URLs under this base as its own site: they are reloaded inside it with
     * the in-app parameters, and loaded URLs are compared against it by prefix.
     */
    private static final String SITE = "http://localhost:8765/";

    /**
     * Filled by onMessage only while this instance is registered on the default EventBus; each
     * test gets its own list because JUnit builds a new instance per test.
     */
    private final List<KermitMessageReceivedEvent> messages = new ArrayList<>();

    @Subscribe
    public void onMessage(KermitMessageReceivedEvent event) {
        messages.add(event);
    }

    /** The container as HomeIntentFactory.createKermitIntent starts it: the account's orders page. */
    private static ActivityController<PelnenixKermitActivity> open() {
        // The options come from MathNavigation.createMyAccountOptions over the live config and go
        // under the mobile_api_key_options extra; setup runs create through resume, and idle
        // drains what the page load posted.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PelnenixKermitActivity.class).putExtra(
                "mobile_api_key_options", MathNavigation.createMyAccountOptions(RuntimeEnvironment.getApplication(),
                        (ConfigData) ConfigRegistry.getConfigData()));
        ActivityController<PelnenixKermitActivity> controller = Robolectric.buildActivity(PelnenixKermitActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static MobileApiFragment top(PelnenixKermitActivity activity) {
        return activity.getNavigator().getTopFragment();
    }

    /**
     * Sends cordovaNavigate with the url and the options as one JSON argument; when nativePageName
     * is given, the url is empty and the options alone pick the screen.
     */
    private Answers navigate(PelnenixKermitActivity activity, JSONObject options, String url) throws Exception {
        return call(plugin(activity.getNavigator(), "PelnenixCordovaNavigationPlugin"), "cordovaNavigate",
                new JSONObject().put("url", url).put("options", options));
    }

    @Test
    public void navigateOpensTheNextPageAndBackReturns() throws Exception {
        PelnenixKermitActivity activity = open().get();
        handshake(activity.getNavigator(), "Orders");
        MobileApiFragment orders = top(activity);

        Answers forward = navigate(activity, new JSONObject().put("title", "Cart"), SITE + "shoppingcart");
        // Navigation leaves the call unanswered until the new page completes its handshake;
        // forward.ok() holds only after the Cart handshake below.
        assertTrue(forward.results.isEmpty());
        MobileApiFragment cart = top(activity);
        // Two entries: the orders page and the cart pushed on top of it.
        assertEquals(2, activity.getFragmentManager().getBackStackEntryCount());
        assertTrue(shadowOf(cart.getWebView()).getLastLoadedUrl().startsWith(SITE + "shoppingcart?"));
        handshake(activity.getNavigator(), "Cart");
        assertTrue(forward.ok());
        assertTrue(cart.isWebShown());

        Answers back = call(plugin(activity.getNavigator(), "PelnenixCordovaNavigationPlugin"), "navigateBack",
                new JSONObject().put("options", new JSONObject().put("isAnimated", true)));
        // Idle runs the posted back-stack pop before the count is read.
        idle();
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        assertEquals(orders, top(activity));
        assertTrue(back.ok());

        // A second back with only one page left finishes the activity instead of emptying the
        // stack; an empty options object is enough.
        call(plugin(activity.getNavigator(), "PelnenixCordovaNavigationPlugin"), "navigateBack", new JSONObject());
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void siteLinksReloadInTheContainerAndOtherHostsOpenOutside() throws Exception {
        PelnenixKermitActivity activity = open().get();
        handshake(activity.getNavigator(), "Orders");
        KermitWebView2 web = top(activity).getWebView();
        WebViewClient cordovaClient = shadowOf(web).getWebViewClient();

        // True means the container handled the link: a site URL is reloaded in the same web view
        // with the in-app parameters appended after '?'.
        assertTrue(cordovaClient.shouldOverrideUrlLoading(web, SITE + "textbooks/algebra"));
        String loaded = shadowOf(web).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(SITE + "textbooks/algebra?") && loaded.contains("is_in_app=true"));

        // Another host also returns true, but the link is handed to the system as an ACTION_VIEW
        // intent instead of being loaded in the web view.
        assertTrue(cordovaClient.shouldOverrideUrlLoading(web, "https://example.org/page"));
        Intent outside = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://example.org/page", outside.getDataString());
    }

    @Test
    public void aNativeScreenOpensByPageName() throws Exception {
        PelnenixKermitActivity activity = open().get();
        handshake(activity.getNavigator(), "Orders");

        // An empty url with nativePageName APPSTORE and its params as a JSON string starts a
        // market intent for the given appId.
        assertTrue(navigate(activity, new JSONObject().put("nativePageName", "APPSTORE")
                .put("nativePageParams", "{\"appId\":\"com.example.app\"}"), "").ok());
        assertEquals("market://details?id=com.example.app", shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(navigate(activity, new JSONObject().put("nativePageName", "SHARE")
                .put("nativePageParams", "{\"type\":\"EMAIL\",\"title\":\"T\",\"text\":\"Body\",\"link\":\"http://l\"}"), "").ok());
        // SHARE with type EMAIL starts an intent that wraps the email intent under EXTRA_INTENT,
        // carrying the subject and text; the back stack still holds only the orders page, so
        // native pages push no fragment.
        Intent email = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains("Body"));
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void pluginsDoTheirActions() throws Exception {
        PelnenixKermitActivity activity = open().get();
        handshake(activity.getNavigator(), "Orders");
        // Registered only around the messaging call and unregistered in finally, so a failure does
        // not leave this instance subscribed for later tests.
        EventBus.getDefault().register(this);
        try {
            assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaMessagingPlugin"), "sendMessage",
                    new JSONObject().put("messageName", "cartChanged").put("params", new JSONObject().put("n", 2))).ok());
            // The message name reaches subscribers as a KermitMessageReceivedEvent by the time the
            // call has answered.
            assertEquals("cartChanged", messages.get(0).messageName);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaSharePlugin"), "share", new JSONObject().put("method", "email")
                .put("params", new JSONObject().put("message", "Body").put("subject", "Orders").put("url", SITE))).ok());
        Intent shared = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Orders", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaToastPlugin"), "showToast", new JSONObject().put("text", "Saved")).ok());
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // The logging plug-in accepts an analytics event but answers with an error for eventType
        // debug; the router's routTo with no arguments also answers with an error.
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaLoggingPlugin"), "log",
                new JSONObject().put("eventName", "kermit.Page view").put("eventType", "analytics")).ok());
        assertFalse(call(plugin(activity.getNavigator(), "PelnenixCordovaLoggingPlugin"), "log",
                new JSONObject().put("eventName", "x").put("eventType", "debug")).ok());
        assertFalse(call(plugin(activity.getNavigator(), "PelnenixCordovaRouterPlugin"), "routTo", new JSONObject()).ok());
        assertTrue(call(plugin(activity.getNavigator(), "PelnenixCordovaPaymentPlugin"), "getSupportedPaymentMethods", new JSONObject()).ok());

        // setRightButton with the title Share puts up the container's menu item with the system
        // share icon. Selecting that item fires the given event name into the page by loading a
        // javascript: URL that calls MobileApi.Events.fireEvent.
        call(plugin(activity.getNavigator(), "PelnenixCordovaLifecycleEventsPlugin"), "setRightButton",
                new JSONObject().put("title", "Share").put("eventName", "share"));
        MenuItem button = shadowOf(activity).getOptionsMenu().findItem(com.pelnenix.sdk.kermit.R.id.menu_mobile_api);
        assertEquals(android.R.drawable.ic_menu_share, shadowOf(button.getIcon()).getCreatedFromResId());
        assertTrue(activity.onOptionsItemSelected(button));
        String fired = shadowOf(top(activity).getWebView()).getLastLoadedUrl();
        assertTrue(fired, fired.startsWith("javascript:MobileApi.Events.fireEvent('share', "));
    }

    @Test
    public void payPalCheckoutAnswersThePageWithTheNonceOrTheCancel() throws Exception {
        PelnenixKermitActivity activity = open().get();
        handshake(activity.getNavigator(), "Checkout");

        // Only the next checkout is approved with this nonce; the second checkout below comes back
        // cancelled with error_code -10.
        BraintreeFragment.approveNextPayment(new PayPalAccountNonce("nonce-1", "payer-1", "Ada", "Lovelace", "555",
                new PostalAddress("Ada Lovelace", "1 Main St", null, "Town", "CA", "90000", "US"), null));
        Answers paid = checkout(activity);
        JSONObject answer = new JSONObject(paid.message());
        assertTrue(paid.ok());
        assertEquals("nonce-1", answer.getString("nonce"));
        // The recipient name comes from the PostalAddress given above, and the phone from the
        // nonce's phone argument.
        assertEquals("Ada Lovelace", answer.getJSONObject("details").getJSONObject("shippingAddress").getString("recipientName"));
        assertEquals("555", answer.getJSONObject("details").getJSONObject("shippingAddress").getString("phone"));

        Answers cancelled = checkout(activity);
        assertFalse(cancelled.ok());
        assertEquals(-10, new JSONObject(cancelled.message()).getInt("error_code"));
    }

    /** paypalNative from the page, the checkout screen run, its result handed back to the container. */
    private static Answers checkout(PelnenixKermitActivity activity) throws Exception {
        // paypalNative does not answer at once: it starts PayPalNativeActivity for a result, and
        // the answer arrives only after receiveResult hands back the screen's result code and
        // intent. The same Answers object is returned and read afterwards.
        Answers answers = call(plugin(activity.getNavigator(), "PelnenixCordovaPaymentPlugin"), "paypalNative",
                new JSONObject().put("token", "client-token"));
        assertTrue(answers.results.isEmpty());
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PayPalNativeActivity.class.getName(), request.getComponent().getClassName());
        // The checkout screen is built from the request intent and finishes during setup and idle
        // without any user input.
        PayPalNativeActivity screen = Robolectric.buildActivity(PayPalNativeActivity.class, request).setup().get();
        idle();
        assertTrue(screen.isFinishing());
        shadowOf(activity).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return answers;
    }

    @Test
    public void pageEntriesGetThePageLifecycleInOrder() {
        ActivityController<PelnenixKermitActivity> controller = open();
        List<String> calls = new ArrayList<>();
        // The entry is added after setup, so it sees only the calls made below, not the first
        // start and resume.
        controller.get().getNavigator().getNavigationPages().add(new PageEntry() {
            public void attach(NavigateOptions options) { }
            public boolean isEnabled() { return true; }
            public void onStart() { calls.add("start"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public void onStop() { calls.add("stop"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onCreateOptionsMenu(Menu menu) { }
            public boolean onOptionsItemSelected(MenuItem item) { return false; }
        });
        // Pause, stop, start, resume, pause, stop and destroy on the activity must reach the entry
        // in that same order, each once.
        controller.pause().stop().start().resume().pause().stop().destroy();
        assertEquals(List.of("pause", "stop", "start", "resume", "pause", "stop", "destroy"), calls);
    }
}
