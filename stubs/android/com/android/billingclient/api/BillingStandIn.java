/*
 * Stand-in for Google Play Billing 2.x (com.android.billingclient), a billing service that no registry
 * serves in this version: only the members that the app calls.
 */
package com.android.billingclient.api;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The store as the stand-in keeps it. It answers unpaid: it lists every product that it is asked for
 * (a subscription at {@link #PRICE}), but the purchase screen closes without a purchase (USER_CANCELED)
 * and the store holds no purchase. Only a test's own call sets one: {@link #approveNextPurchase()} or
 * {@link #addOwnedPurchase(String)}. Nothing in the app calls these.
 */
public final class BillingStandIn {

    public static final String PRICE = "$4.99";
    public static final long PRICE_MICROS = 4_990_000L;
    public static final String CURRENCY = "USD";

    private static final List<Purchase> OWNED = new ArrayList<>();
    private static boolean approveNext;
    /** The purchase screen answers later, as the store's own screen does. */
    private static final ScheduledExecutorService SCREEN = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "billing-stand-in");
        thread.setDaemon(true);
        return thread;
    });

    private BillingStandIn() {
    }

    /** Test only: the next purchase screen ends with a purchase of its product. */
    public static synchronized void approveNextPurchase() {
        approveNext = true;
    }

    /** Test only: a purchase that the store holds from before, not yet acknowledged. */
    public static synchronized Purchase addOwnedPurchase(String sku) {
        Purchase purchase = newPurchase(sku);
        OWNED.add(purchase);
        return purchase;
    }

    /** Test only: forgets all purchases and approvals. */
    public static synchronized void reset() {
        OWNED.clear();
        approveNext = false;
    }

    private static synchronized Purchase takeApprovedPurchase(String sku) {
        if (!approveNext) {
            return null;
        }
        approveNext = false;
        return addOwnedPurchase(sku);
    }

    private static synchronized List<Purchase> owned() {
        return new ArrayList<>(OWNED);
    }

    private static Purchase newPurchase(String sku) {
        String token = UUID.randomUUID().toString();
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.STANDIN-" + token.substring(0, 8))
                    .put("packageName", "com.pelnenix.math")
                    .put("productId", sku)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", 0)
                    .put("purchaseToken", token)
                    .put("acknowledged", false);
            return new Purchase(json.toString(), "");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static SkuDetails listing(String sku, String type) {
        try {
            return new SkuDetails(new JSONObject()
                    .put("productId", sku)
                    .put("type", type == null ? BillingClient.SkuType.SUBS : type)
                    .put("price", PRICE)
                    .put("price_amount_micros", PRICE_MICROS)
                    .put("price_currency_code", CURRENCY)
                    .put("title", sku)
                    .put("description", "")
                    .toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    /** The client that BillingClient.Builder builds. */
    static final class Client extends BillingClient {
        private final PurchasesUpdatedListener listener;
        private volatile boolean connected;

        Client(PurchasesUpdatedListener listener) {
            this.listener = listener;
        }

        @Override
        public boolean isReady() {
            return connected;
        }

        @Override
        public BillingResult isFeatureSupported(String feature) {
            // Every feature is reported OK, even before startConnection; the library answers
            // SERVICE_DISCONNECTED when not ready and FEATURE_NOT_SUPPORTED for an unsupported
            // feature.
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void startConnection(BillingClientStateListener stateListener) {
            // Setup finishes at once, on the caller's thread, with OK; the library answers only
            // after it has bound to the store's service.
            connected = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        }

        @Override
        public void endConnection() {
            connected = false;
        }

        @Override
        public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
            String sku = params.getSku();
            if (sku == null) {
                return result(BillingResponseCode.DEVELOPER_ERROR, "No product given");
            }
            // There is no readiness check, and the answer comes on the stub's daemon thread after
            // 200 ms; the library returns SERVICE_DISCONNECTED when not ready and calls the
            // listener on the main thread.
            SCREEN.schedule(() -> {
                Purchase purchase = takeApprovedPurchase(sku);
                if (purchase == null) {
                    listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "Closed without a purchase"), null);
                } else {
                    List<Purchase> purchases = new ArrayList<>();
                    purchases.add(purchase);
                    listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), purchases);
                }
            }, 200, TimeUnit.MILLISECONDS);
            return result(BillingResponseCode.OK, "");
        }

        @Override
        public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
            List<SkuDetails> details = new ArrayList<>();
            // Any product id is listed, even an unknown one; the library leaves out products the
            // store does not have.
            for (String sku : params.getSkusList()) {
                details.add(listing(sku, params.getSkuType()));
            }
            responseListener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), details);
        }

        @Override
        public Purchase.PurchasesResult queryPurchases(String skuType) {
            return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned());
        }

        @Override
        public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener) {
            historyListener.onPurchaseHistoryResponse(result(BillingResponseCode.OK, ""), new ArrayList<>());
        }

        @Override
        public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
            // Acknowledging always fails here; the library acknowledges a valid token.
            ackListener.onAcknowledgePurchaseResponse(result(BillingResponseCode.DEVELOPER_ERROR, "Not served by the stand-in"));
        }

        @Override
        public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
            consumeListener.onConsumeResponse(result(BillingResponseCode.DEVELOPER_ERROR, "Not served by the stand-in"), null);
        }

        @Override
        public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params,
                                                      PriceChangeConfirmationListener changeListener) {
            changeListener.onPriceChangeConfirmationResult(result(BillingResponseCode.DEVELOPER_ERROR, "Not served by the stand-in"));
        }

        @Override
        public void loadRewardedSku(RewardLoadParams params, RewardResponseListener rewardListener) {
            rewardListener.onRewardResponse(result(BillingResponseCode.ITEM_UNAVAILABLE, "Not served by the stand-in"));
        }
    }
}
