package com.pelnenix.sdk.kermit.cordova;

import app.web.share.ShareChannel;
import app.web.share.ShareService;

import com.pelnenix.sdk.auth.FacebookAuthManager;
import com.pelnenix.sdk.kermit.inject.KermitInjectorProvider;
import com.pelnenix.sdk.log.Logger;
import com.newrelic.agent.android.instrumentation.Instrumented;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This plugin is used to invoke native sharing from the web app.
 * <p>
 * The web app should include a JavaScript like the following:
 * <p>
 * function share(params) {
 * cordova.exec(successCallback, failureCallback, 'PelnenixCordovaSharePlugin', 'share', params);
 * }
 * <p>
 * The params must constitute a JSON object of the form
 * {method: "facebook|twitter|email|text", params: {...}}
 * <p>
 * The method represents the target in which the data will be shared, i.e.
 * Facebook, Twitter, Email...
 * The inner params hold the actual message, an optional subject and an optional url.
 * The subject is taken into account by Facebook and Email.
 * The url is taken into account by Facebook and Twitter.
 * The supported methods can be queried with 'getSupportedMethods'.
 */
public class PelnenixCordovaSharePlugin extends KermitPlugin {

    private static final String TAG = "Kermit_SharePlugin";

    public static final String SERVICE_NAME = "PelnenixCordovaSharePlugin";

    @Inject
    FacebookAuthManager facebookAuthManager;

    public PelnenixCordovaSharePlugin() {
        // Injection runs here and again in initialize, so facebookAuthManager is set both when the
        // plugin is constructed and when it is initialized.
        KermitInjectorProvider.INSTANCE.inject(this);
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        KermitInjectorProvider.INSTANCE.inject(this);

        registerActions(new CordovaAction[]{
                new ShareAction(),
                new GetSupportedMethodsAction()
        });
    }

    private void shareViaSms(ShareMessage shareMessage) {
        // SMS carries only the message. Subject and url are dropped.
        ShareService.shareVia(getActivity(), ShareChannel.sms, shareMessage.message, null, null);
    }

    private void shareViaEmail(ShareMessage shareMessage) {
        // Email carries the message and subject but drops the url.
        ShareService.shareVia(getActivity(), ShareChannel.email, shareMessage.message, shareMessage.subject, null);
    }

    private void shareViaFacebook(ShareMessage shareMessage) {
        // Facebook receives subject, message and url. Note the argument order expected by
        // shareLink.
        facebookAuthManager.shareLink(getActivity(), shareMessage.subject, shareMessage.message, shareMessage.url);
    }

    private void shareViaTwitter(ShareMessage shareMessage) {
        // Twitter carries the message and url but drops the subject.
        ShareService.shareVia(getActivity(), ShareChannel.twitter, shareMessage.message, null, shareMessage.url);
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Instrumented
    private class ShareAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject params, CallbackContext callbackContext) {
            Logger.tag(TAG).d("received a share from web page: %s", params == null ? "{}" : params.toString());

            if (params == null) {
                return PluginResultCode.InvalidParameters;
            }

            try {
                // A missing "method" or inner "params" throws JSONException, which is reported as
                // InvalidParameters.
                String method = params.getString("method");
                JSONObject args = params.getJSONObject("params");

                ShareMessage shareMessage = new ShareMessage(args);

                // Method names are compared case-sensitively, unlike the router's end point, and
                // "text" means SMS.
                if ("facebook".equals(method)) {
                    shareViaFacebook(shareMessage);
                } else if ("twitter".equals(method)) {
                    shareViaTwitter(shareMessage);
                } else if ("text".equals(method)) {
                    shareViaSms(shareMessage);
                } else if ("email".equals(method)) {
                    shareViaEmail(shareMessage);
                } else {
                    return PluginResultCode.InvalidParameters;
                }
            } catch (JSONException e) {
                return PluginResultCode.InvalidParameters;
            }

            return PluginResultCode.Ok;
        }

        @Override
        public String getName() {
            return "share";
        }
    }

    private class GetSupportedMethodsAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject params, CallbackContext callbackContext) {
            // Keep this list in step with the methods dispatched in ShareAction.
            JSONArray supportedMethods = new JSONArray();

            supportedMethods.put("facebook");
            supportedMethods.put("twitter");
            supportedMethods.put("email");
            supportedMethods.put("text");

            // The array is sent directly as the success payload, not as a result-code object.
            callbackContext.success(supportedMethods);
            // Returning CallbackAnswered stops executeAction from sending a second reply.
            return PluginResultCode.CallbackAnswered;
        }

        @Override
        public String getName() {
            return "getSupportedMethods";
        }
    }
}
