/*
 * Reports paywall views, paywall button taps and purchase outcomes, and sets the account-type
 * property and the Adobe opt-in. Both purchase-failure methods send one shared event name and tell
 * the cases apart by the errorType value each one sets. The only mutable state is originUuid:
 * setOriginUuid stores it, and trackSubscriptionPurchase adds it to every later success event on
 * this instance while it is non-null. trackSubscriptionPurchase first marks the account as a
 * subscriber, then sends the success event, the purchase revenue call and an Adobe purchase
 * action.
 */
package com.pelnenix.sdk.analytics;

import com.pelnenix.sdk.analytics.adobe.AdobeAction;
import com.pelnenix.sdk.analytics.adobe.AdobeEventFactory;
import com.pelnenix.sdk.analytics.events.AnalyticsEvent;
import com.pelnenix.sdk.analytics.paywall.PaywallAnalyticsData;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

/**
 * Should be used as a singleton and maintain state to build proper events
 */
@Singleton
public class PaywallAnalytics extends BaseAnalyticsTracker {

    public static final String ACCOUNT_TYPE_KEY = "userAccountType";

    public static final String ACCOUNT_SUBSCRIPTION = "Subscription";

    public static final String ACCOUNT_NON_SUBSCRIBER = "Non subscriber";

    public static final String ACCOUNT_UNKNOWN = "Unknown";

    private static final String PAYWALL_EVENT = "fnd.Paywall";

    private static final String PAYWALL_IAP_BUTTON_EVENT = "fnd.Paywall > IAP button";

    private static final String PAYWALL_MEMBER_EVENT = "fnd.Paywall > member";

    private static final String PAYWALL_SIGNIN_EVENT = "fnd.Paywall.signin";

    private static final String PURCHASE_SUCCESS_EVENT = "fnd.Successful purchase";

    private static final String PURCHASE_CANCELLED_EVENT = "fnd.Purchase Cancelled";

    private static final String PURCHASE_FAILED_EVENT = "fnd.Purchase failed";

    /**
     * Both purchase-failure methods use these two keys.
     */
    private static final String ERROR_TYPE_KEY = "errorType";
    private static final String ERROR_REASON_KEY = "errorReason";

    private static final String ORIGIN_UUID_KEY = "account_sharing_new_subscription_created_origin_uuid";

    private final AdobeEventFactory eventFactory;

    /**
     * toString returns the display label rather than the constant name, so string concatenation
     * and String.valueOf print the label.
     */
    public enum EntryPoint {
        SideMenu("Side Menu"),
        JoinButton("Join Acme Plus"),
        QNA("QNA"),
        TBS("TBS"),
        PostQuestion("Post Question"),
        MyAccount("My Account"),
        Ereader("Ereader");

        private final String label;

        EntryPoint(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * Set only by setOriginUuid and read only by trackSubscriptionPurchase; nothing in this class
     * resets it.
     */
    private String originUuid;

    @Inject
    public PaywallAnalytics(AnalyticsService analyticsService, AdobeEventFactory eventFactory) {
        super(analyticsService);
        this.eventFactory = eventFactory;
    }

    /**
     * Only trackPurchaseResult calls this. A null paywallAnalyticsData throws here before anything
     * is sent.
     */
    private void trackPaywallViewed(PaywallAnalyticsData paywallAnalyticsData) {
        HashMap<String, String> params = new HashMap<>();
        params.put("source", paywallAnalyticsData.getSource());

        analyticsService.logEvent(PAYWALL_EVENT, params);
    }

    /**
     * Pass null to stop the origin key from being added to later purchase success events.
     */
    public void setOriginUuid(String uuid) {
        this.originUuid = uuid;
    }

    public void trackSignInTapped(String source) {
        trackEventWithSource(PAYWALL_SIGNIN_EVENT, source);
    }

    public void trackPurchaseCancelled(String source) {
        trackEventWithSource(PURCHASE_CANCELLED_EVENT, source);
    }

    /**
     * Forwards to trackIapButtonClicked, so it also triggers the initiate-purchase call and an
     * Adobe CTA action.
     */
    @Deprecated
    public void trackPaywallOpened(String source) {
        trackIapButtonClicked(source,"");
    }

    /**
     * The paywall event is always logged. The Adobe state follows only when page track data is
     * present, with the type passed as the context and the tags as the event list.
     */
    public void trackPurchaseResult(PaywallAnalyticsData paywallAnalyticsData) {
        trackPaywallViewed(paywallAnalyticsData);
        ProductTrackingInfo trackData = paywallAnalyticsData.getPageTrackData();
        if(trackData!=null){
            analyticsService.trackAdobeState(trackData.getName(),trackData.getType(),trackData.getTags());
        }
    }

    /**
     * The error type "Store" marks store-side failures, as opposed to "Acme" in
     * trackPelnenixPurchaseFailed.
     */
    public void trackStorePurchaseFailed(String reason, String source) {
        HashMap<String, String> params = new HashMap<>();

        params.put(ERROR_TYPE_KEY, "Store");
        params.put(ERROR_REASON_KEY, reason);
        params.put("source", source);

        analyticsService.logEvent(PURCHASE_FAILED_EVENT, params);
    }

    public void trackMemberClicked(String source) {
        trackEventWithSource(PAYWALL_MEMBER_EVENT, source);
    }

    public void trackSubscriptionPurchase(String source, double price, String currencyCode, String productId,
                                          String productName, String productType, String paymentMode) {
        // Runs before the events: marks the user as identified and premium, which sets the
        // Subscription account type and turns Adobe opt-in on.
        trackAccountType(true, true);

        HashMap<String, String> params = new HashMap<>();
        params.put("source", source);
        params.put("currency", currencyCode);
        // Uses the Double.toString form, e.g. 9.99 gives "9.99" and 10 gives "10.0".
        params.put("price", Double.valueOf(price).toString());
        params.put("payment_mode", paymentMode);

        // The origin key is added only when set, so the map has either four or five entries.
        if (originUuid != null) {
            params.put(ORIGIN_UUID_KEY, originUuid);
        }

        analyticsService.logEvent(PURCHASE_SUCCESS_EVENT, params);

        // The numeric price and the currency code go to this call unformatted.
        analyticsService.logBranchPurchase(price, currencyCode);

        AdobeAction event = eventFactory.createPurchase(price, currencyCode, productId, productName, productType);
        analyticsService.trackAdobeEvent(event);
    }

    /**
     * Makes three sends in order: the source event, the initiate-purchase call and an Adobe CTA
     * action named by ctaName.
     */
    public void trackIapButtonClicked(String source, String ctaName) {
        trackEventWithSource(PAYWALL_IAP_BUTTON_EVENT, source);
        analyticsService.logBranchInitiatePurchase();
        analyticsService.trackAdobeEvent(eventFactory.createCtaTapped(ctaName));
    }

    public void trackPurchaseOptionsUnavailable() {
        analyticsService.trackEvent("Received empty purchase options from server - display unavailable");
    }

    public void trackPelnenixPurchaseFailed(String reason, String source) {
        HashMap<String, String> params = new HashMap<>();

        params.put(ERROR_TYPE_KEY, "Acme");
        params.put(ERROR_REASON_KEY, reason);
        params.put("source", source);


        analyticsService.logEvent(PURCHASE_FAILED_EVENT, params);
    }

    public void trackProductNotFound() {
        analyticsService.trackEvent("Acme product ID not found in Google inventory - display unavailable");
    }

    /**
     * isPremium alone drives the Adobe opt-in, even for unidentified users. The account type maps
     * as follows: (false, any) gives Unknown, (true, true) gives Subscription and (true, false)
     * gives Non subscriber.
     */
    public void trackAccountType(boolean identifiedUser, boolean isPremium) {
        analyticsService.setAdobeOptIn(isPremium);
        analyticsService.trackProperty(ACCOUNT_TYPE_KEY, identifiedUser ? (isPremium ?
                ACCOUNT_SUBSCRIPTION : ACCOUNT_NON_SUBSCRIBER) : ACCOUNT_UNKNOWN);
    }

    /**
     * The versioned event goes to every tracker, its log included.
     */
    public void trackAnalyticsEvent(@NotNull AnalyticsEvent event){
        analyticsService.trackAnalyticsEvent(event);
    }
}
