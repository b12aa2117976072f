/*
 * Lets page script start a native PayPal payment and receive the result later. The paypalNative
 * action checks for a client token, queues the caller's callback context and launches
 * PayPalNativeActivity for a result, then returns CallbackPending. onActivityResult takes the
 * oldest queued callback, and handleNativeResult answers it. The answer is either a JSON success
 * object built from the Braintree payment nonce or a JSON error object with a code and a reason.
 * getSupportedPaymentMethods answers at once with a fixed string.
 */
package com.pelnenix.sdk.kermit.cordova;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.braintreepayments.api.models.PostalAddress;
import com.pelnenix.sdk.kermit.PayPalNativeActivity;
import com.pelnenix.sdk.kermit.model.PayPalKermitErrorResponse;
import com.pelnenix.sdk.kermit.model.PayPalKermitResponse;
import com.pelnenix.sdk.log.Logger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.util.concurrent.ConcurrentLinkedQueue;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class PaymentPlugin extends KermitPlugin {
    /**
     * Name by which page script addresses this plugin's actions.
     */
    public static final String SERVICE_NAME = "PelnenixCordovaPaymentPlugin";

    private static final String TOKEN_KEY = "token";
    public static final String PAYMENT_FAILED_MESSAGE = "Payment failed";
    /**
     * Codes sent to the page: -12 when a successful result could not be turned into JSON, and -10
     * when the user canceled the payment screen.
     */
    public static final int ERROR_CODE_PAYMENT_FAILED = -12;
    public static final int ERROR_CODE_CANCELED = -10;
    public static final String CANCELED_BY_USER_MESSAGE = "Canceled by user";

    //request codes to distinguish request from other REQUEST_CODE_PAYPAL
    private static final int REQUEST_CODE_PAYPAL = 2108;

    //Concurrent queue to handle parallel requests
    private static final ConcurrentLinkedQueue<CallbackContext> pendingCallbacks = new ConcurrentLinkedQueue<>();

    /**
     * Empty injectable constructor; the plugin has no injected fields.
     */
    @Inject
    public PaymentPlugin() {
    }

	@Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // PayPalNativeAction receives this plugin so it can pass it to startActivityForResult,
        // which routes the result back to this instance's onActivityResult.
        registerActions(new CordovaAction[]{
                new PayPalNativeAction(this),
                new GetSupportedMethodsAction()
        });
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with any other request code are ignored and leave the queue untouched.
        if (requestCode == REQUEST_CODE_PAYPAL) {
            // The queue is static and first-in first-out, so each result is paired with the oldest
            // waiting callback across all PaymentPlugin instances. For example, if payments A and
            // then B are started, the first result goes to A. A result that arrives while the
            // queue is empty is dropped.
            CallbackContext retrievedCallbackContext = pendingCallbacks.poll();
            if (retrievedCallbackContext != null) {        
                handleNativeResult(resultCode, intent, retrievedCallbackContext);
            }
        }
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    private class GetSupportedMethodsAction implements CordovaAction {
        
        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // The list is sent as a plain string, not a JSON array, so the page receives the text
            // ['paypalNative'].
            callbackContext.success("['paypalNative']");
            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "getSupportedPaymentMethods";
        }
    }

    private class PayPalNativeAction implements CordovaAction {
        /**
         * Only the plugin's cordova field and its identity are needed, to start the activity with
         * this plugin as the result receiver.
         */
        private final CordovaPlugin plugin;

        /**
         * Maintains reference to plugin.
         *
         * @param plugin Plugin
         */
        public PayPalNativeAction(PaymentPlugin plugin) {
            this.plugin = plugin;
        }

        @Override
        public PluginResultCode execute(JSONObject args, CallbackContext callbackContext) {
            // Checked first because the token lookup below would fail on a null reference.
            if (args == null) {
                return PluginResultCode.InvalidParameters;
            }

            String token = null;
            try {
                // getString throws when "token" is missing or null. The exception is only logged,
                // so token stays null and the emptiness check below rejects it.
                token = args.getString(TOKEN_KEY);
            } catch (JSONException e) {
                Logger.e("JSONException Failed to extract \"token\" out of args");
            }
            // Rejects both a null and an empty token, for example {"token": ""}, before anything
            // is queued.
            if (TextUtils.isEmpty(token)) {
                Logger.e("No client token supplied via token: authorization token (client token v1/client-token)");
                return PluginResultCode.InvalidParameters;
            }

            // Queued before the activity starts, so the callback is already waiting when
            // onActivityResult polls for it.
            pendingCallbacks.add(callbackContext);
            final Intent intentToLaunch = new Intent(getActivity(), PayPalNativeActivity.class);
            intentToLaunch.putExtra("com.pelnenix.sdk.kermit.paypalnative.activity.key_client_token", token);
            // CLEAR_TOP together with SINGLE_TOP makes Android reuse a running instance of the
            // activity at the top instead of creating another. CLEAR_TASK is added alongside them.
            intentToLaunch.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            plugin.cordova.startActivityForResult(plugin, intentToLaunch, REQUEST_CODE_PAYPAL);
            // CallbackPending signals that the answer will arrive later through the queued
            // callback context.
            return PluginResultCode.CallbackPending;
        }

        @Override
        public String getName() {
            return "paypalNative";
        }
    }

    /**
     * Handles the activity result and parses the data.
     *
     * @param resultCode      Code from result
     * @param intent          Data
     * @param callbackContext CallbackContext
     */
    private void handleNativeResult(final int resultCode, final Intent intent, final CallbackContext callbackContext) {
        // serializeNulls writes unset fields as JSON null instead of omitting them, so the page
        // always sees the full set of response fields.
        final Gson gson = new GsonBuilder().serializeNulls().create();

        if (resultCode == Activity.RESULT_OK) {
            PaymentMethodNonce paymentMethodNonce = intent.getParcelableExtra("com.pelnenix.sdk.kermit.paypalnative.activity.extra_payment_method_nonce");

            // On RESULT_OK a null or empty nonce still counts as a failure and is answered with
            // the UnknownError code object.
            if (paymentMethodNonce != null && !TextUtils.isEmpty(paymentMethodNonce.getNonce())) {
                PayPalKermitResponse paypalResponse = buildResponse(paymentMethodNonce);
                // The response is serialized to a JSON string and then reparsed, because the
                // callback is given a JSONObject.
                final JSONObject successJson = parseJsonObject(gson instanceof Gson ? GsonInstrumentation.toJson(gson, paypalResponse) : gson.toJson(paypalResponse));
                if (successJson != null) {
                    callbackContext.success(successJson);
                } else {
                    // When reparsing yields null, the page gets the fixed payment-failed error
                    // (-12, "Payment failed") even though the activity reported success.
                    PayPalKermitErrorResponse errorResponse = buildPaymentFailedResponse();
                    final JSONObject errorJson = parseJsonObject(gson instanceof Gson ? GsonInstrumentation.toJson(gson, errorResponse) : gson.toJson(errorResponse));
                    callbackContext.error(errorJson);
                }
            } else {
                Logger.e("onNativePaymentResult Activity.RESULT_OK with empty nonce");
                callbackContext.error(PluginResultCode.UnknownError.toJsonObject());
            }
        } else {
            // Every result code other than RESULT_OK, including RESULT_CANCELED, takes this path.
            PayPalKermitErrorResponse errorResponse = buildErrorResponse(resultCode, intent);
            final JSONObject errorJson = parseJsonObject(gson instanceof Gson ? GsonInstrumentation.toJson(gson, errorResponse) : gson.toJson(errorResponse));
            callbackContext.error(errorJson);
        }
    }

    /**
     * Logs the input and returns null instead of throwing when the string is not a valid JSON
     * object.
     */
    private JSONObject parseJsonObject(final String json) {
        JSONObject data = null;
        try {
            data = JSONObjectInstrumentation.init(json);
        } catch (JSONException e) {
            Logger.e("createJSONObjectFromString > failed to create json from: " + json);
        }

        return data;
    }

    private PayPalKermitErrorResponse buildErrorResponse(final int resultCode, final Intent intent) {
        PayPalKermitErrorResponse response = new PayPalKermitErrorResponse();
        // RESULT_CANCELED is replaced by code -10 and a fixed reason. Any other code is passed
        // through unchanged with the reason taken from the intent; for example, a result code of 3
        // reaches the page as errorCode 3.
        if (resultCode == Activity.RESULT_CANCELED) {
            Logger.d("The user canceled.");
            response.errorCode = ERROR_CODE_CANCELED;
            response.errorReason = CANCELED_BY_USER_MESSAGE;
        } else {
            response.errorCode = resultCode;
            response.errorReason = extractErrorMessage(intent);
            Logger.e("Payment failed with CODE: " + response.errorCode + " REASON: " + response.errorReason);
        }

        return response;
    }

    private String extractErrorMessage(final Intent intent) {
        String errorMessage;

        // Falls back to "Payment failed" when the intent is null or carries no error message
        // extra.
        if (intent != null && intent.hasExtra("com.pelnenix.sdk.kermit.paypalnative.activity.extra_error_msg")) {
            errorMessage = intent.getStringExtra("com.pelnenix.sdk.kermit.paypalnative.activity.extra_error_msg");
        } else {
            errorMessage = PAYMENT_FAILED_MESSAGE;
        }

        return errorMessage;
    }

    @NonNull
    private PayPalKermitErrorResponse buildPaymentFailedResponse() {
        PayPalKermitErrorResponse paypalErrorResponse = new PayPalKermitErrorResponse();
        paypalErrorResponse.errorReason = PAYMENT_FAILED_MESSAGE;
        paypalErrorResponse.errorCode = ERROR_CODE_PAYMENT_FAILED;

        return paypalErrorResponse;
    }

    private PayPalKermitResponse buildResponse(final PaymentMethodNonce paymentMethodNonce) {
        PayPalKermitResponse response = new PayPalKermitResponse();
        // A null nonce yields a fresh, empty response with no nonce value set.
        if (paymentMethodNonce == null) return new PayPalKermitResponse();

        response.nonce = paymentMethodNonce.getNonce();
        // Only PayPal account nonces carry payer and address details; any other nonce type
        // produces a response holding just the nonce string.
        if (paymentMethodNonce instanceof PayPalAccountNonce) {
            PayPalAccountNonce paypalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;

            fillDetails(paypalAccountNonce, response.details);

            // The phone number is copied onto each address only when fillAddress has created it,
            // so an address the nonce lacks gets no phone.
            fillAddress(response.details, paypalAccountNonce.getShippingAddress(), true);
            PayPalKermitResponse.Address address = response.details.shippingAddress;
            if (address != null) {
                address.phone = paypalAccountNonce.getPhone();
            }

            fillAddress(response.details, paypalAccountNonce.getBillingAddress(), false);
            address = response.details.billingAddress;
            if (address != null) {
                address.phone = paypalAccountNonce.getPhone();
            }
        }
        return response;
    }

    private void fillDetails(final PayPalAccountNonce paypalAccountNonce, final PayPalKermitResponse.Details details) {
        // A null nonce leaves the details untouched.
        if (paypalAccountNonce == null) return;

        details.payerId = paypalAccountNonce.getPayerId();
        details.firstName = paypalAccountNonce.getFirstName();
        details.lastName = paypalAccountNonce.getLastName();
        details.phone = paypalAccountNonce.getPhone();
    }

    private void fillAddress(final PayPalKermitResponse.Details details, final PostalAddress postalAddress, final boolean isShippingAddress) {
        // A null postal address leaves details unchanged, so the matching address field is not
        // created.
        if (postalAddress == null) return;

        // Shipping addresses use their own type and also carry recipientName; billing addresses
        // use the plain Address type without it.
        if (isShippingAddress) {
            PayPalKermitResponse.ShippingAddress shippingAddress = new PayPalKermitResponse.ShippingAddress();
            details.shippingAddress = shippingAddress;
            shippingAddress.recipientName = postalAddress.getRecipientName();
            shippingAddress.streetAddress = postalAddress.getStreetAddress();
            shippingAddress.extendedAddress = postalAddress.getExtendedAddress();
            shippingAddress.locality = postalAddress.getLocality();
            shippingAddress.region = postalAddress.getRegion();
            shippingAddress.postalCode = postalAddress.getPostalCode();
            shippingAddress.countryCodeAlpha2 = postalAddress.getCountryCodeAlpha2();
        } else {
            details.billingAddress = new PayPalKermitResponse.Address();
            details.billingAddress.streetAddress = postalAddress.getStreetAddress();
            details.billingAddress.extendedAddress = postalAddress.getExtendedAddress();
            details.billingAddress.locality = postalAddress.getLocality();
            details.billingAddress.region = postalAddress.getRegion();
            details.billingAddress.postalCode = postalAddress.getPostalCode();
            details.billingAddress.countryCodeAlpha2 = postalAddress.getCountryCodeAlpha2();
        }
    }
}
