package com.pelnenix.sdk.kermit.cordova;

import android.net.Uri;

import app.web.share.ShareChannel;
import app.web.share.ShareService;
import app.web.share.WebViewListener.Destination;
import app.web.share.WebViewListener.UrlScheme;

import com.pelnenix.sdk.log.Logger;
import com.newrelic.agent.android.instrumentation.Instrumented;

import javax.inject.Inject;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This plugin is used to route the web app to native destinations, including native sharing.
 * <p>
 * The web app should include a JavaScript like the following:
 * <p>
 * function routeTo(params) {
 * cordova.exec(callback, error, 'PelnenixCordovaRouterPlugin', 'routTo', params);
 * }
 * <p>
 * The params must constitute a JSON object holding an endPoint value. For the
 * "foundation/share" end point it may also hold channel, text, subject and url, i.e.
 * {endPoint: "foundation/share", channel: "twitter", text: "OK, I am ready"}
 * <p>
 * Any other end point is parsed as a URI and opened natively when its scheme is pelnenix.
 */
public class RouterPlugin extends KermitPlugin {

    /**
     * This must match the service name the web app passes to cordova.exec.
     */
    public static final String SERVICE_NAME = "PelnenixCordovaRouterPlugin";

    @Inject
    public RouterPlugin() {
    }

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);

        // Registration depends on the web view, so it happens in initialize rather than in the
        // constructor.
        registerActions(new CordovaAction[] {
                new RouteToAction()
        });
    }

    @Override
    public String getServiceName() {
        return SERVICE_NAME;
    }

    @Instrumented
    private class RouteToAction implements CordovaAction {
        @Override
        public PluginResultCode execute(JSONObject params, CallbackContext callbackContext) {
            if (params == null) {
                Logger.e("%s:PelnenixCordovaRouteTo:execute - invalid parameter, args is null", SERVICE_NAME);
                return PluginResultCode.InvalidParameters;
            }

            Logger.d("%s:PelnenixCordovaRouteTo:execute - (%s)", SERVICE_NAME, params.toString());

            String endPoint = null;
            try {
                // A missing endPoint leaves it null, and null falls through to the URI branch
                // below.
                if (params.has("endPoint"))
                    endPoint = params.getString("endPoint");
            } catch (JSONException e) {
                Logger.d("%s:PelnenixCordovaRouteTo:execute - invalid parameter, endPoint = null", SERVICE_NAME);
                return PluginResultCode.InvalidParameters;
            }


            // Matching is case-insensitive, so "Foundation/Share" routes here as well.
            if ("foundation/share".equalsIgnoreCase(endPoint)) {

                String channel = null;
                String text = null;
                String subject = null;
                String url = null;
                // The fields are read in the order channel, text, url, subject. A failure keeps
                // the values already read and leaves the rest null.
                try {
                    if (params.has("channel")) {
                        channel = params.getString("channel");
                    }

                    if (params.has("text")) {
                        text = params.getString("text");
                    }

                    if (params.has("url")) {
                        url = params.getString("url");
                    }

                    if (params.has("subject")) {
                        subject = params.getString("subject");
                    }
                } catch (JSONException e) {
                    Logger.e("%s:PelnenixCordovaRouteTo:execute - missing params under foundation/share", SERVICE_NAME);
                }

                // Share with whatever params could be read
                ShareChannel shareChannel = ShareChannel.fromName(channel);
                ShareService.shareVia(getContext(), shareChannel, text, subject, url);

                return PluginResultCode.Ok;
            } else {
                Uri uri = Uri.parse(endPoint == null ? "" : endPoint);
                String scheme = uri.getScheme();
                String host = uri.getHost();

                // A relative end point such as "foundation/other" has no scheme and ends up here.
                if (scheme == null) {
                    Logger.e("%s:PelnenixCordovaRouteTo:execute - Illegal Arguments, Scheme = null, endPoint = (%s)", SERVICE_NAME, endPoint);
                    return PluginResultCode.IllegalArguments;
                }

                UrlScheme urlScheme = UrlScheme.fromName(scheme);
                Destination destination = Destination.fromName(host);

                // Only the pelnenix scheme is opened natively. Any other scheme, or a pelnenix
                // destination that resolves to unknown, gives UnknownError.
                if (urlScheme == UrlScheme.pelnenix) {
                    destination = ShareService.openPelnenix(getContext(), urlScheme, destination, endPoint);
                    if (destination != Destination.unknown) {
                        return PluginResultCode.Ok;
                    }
                }

                Logger.e("%s:PelnenixCordovaRouteTo:execute - Illegal Arguments, unknown error, endPoint = (%s)", SERVICE_NAME, endPoint);
                return PluginResultCode.UnknownError;
            }
        }

        @Override
        public String getName() {
            // The spelling "routTo" is the exact action key the web app must send.
            return "routTo";
        }
    }
}
