package app.web.share;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.web.share.WebViewListener.Destination;
import app.web.share.WebViewListener.UrlScheme;

import com.pelnenix.sdk.log.Logger;

/**
 * WebViewClient that routes links by scheme: mailto and tel go to Android intents, pelnenix links go
 * to ShareService, and unknown schemes can be opened outside the WebView. The listener is optional
 * and every callback checks it for null.
 */
public class UrlInterceptWebViewClient extends WebViewClient {
    private Context context = null;
    private WebViewListener listener = null;
    private boolean openExternally = true;

    protected Context getContext() {
        return context;
    }

    public UrlInterceptWebViewClient(Context context, WebViewListener listener, boolean openExternally) {
        this.context = context;
        this.listener = listener;
        this.openExternally = openExternally;
    }

    public UrlInterceptWebViewClient(Context context, WebViewListener listener) {
        this(context, listener, true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.d(String.format("url = %s", url));
        super.onPageFinished(view, url);
        if (listener!=null) {
            listener.onPageFinished(view, url);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener!=null) {
            listener.onPageStarted(view, url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Logs the error and forwards only the failing url and description; the listener never
        // sees the error code.
        super.onReceivedError(view, errorCode, description, failingUrl);
        Logger.d(String.format("errorCode (%d), description (%s), FailingUrl (%s)", errorCode, description, failingUrl));
        if (listener!=null) {
            listener.onError(failingUrl, description);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, final String url) {
        Logger.d("url(%s)", url);

        Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();

        // Must run before UrlScheme.fromName, which lowercases its argument and cannot take null.
        if(null == scheme) {
            Logger.e("illegal argument, scheme is null");
            return false;
        }

        boolean res = false;
        UrlScheme urlScheme = UrlScheme.fromName(scheme);
        // Only mailto and tel may lack a host. This guarantees the host is non-null in the pelnenix
        // case below.
        if(null == host && !urlScheme.isExternal()) {
            Logger.e("illegal argument, host is null");
            return false;
        }

        Destination destination = Destination.fromName(host);
        switch(urlScheme) {
            // Phone and email schemes are handled by Android intents.
            case mailto:
            case tel:
                if (urlScheme.getAction() != null) {
                    Logger.d("starting activity, intent:%s, scheme:%s, url:%s", urlScheme.getAction(), scheme, url);
                    try {
                        view.getContext().startActivity(new Intent(urlScheme.getAction(), uri));
                        return true;
                    } catch (ActivityNotFoundException e) {
                        Logger.e("Failed to open url: %s. error: %s", uri, e.getMessage());
                    }
                }
                res = false;
                break;
            // Internal deep links are opened by ShareService, share beacons are handled here.
            case pelnenix:
                // openPelnenix returns unknown for the sharing host, so the share beacon is
                // recognised by comparing the raw host, ignoring case.
                destination = ShareService.openPelnenix(context, urlScheme, destination, url);
                if (destination == Destination.unknown) {
                    if (host.equalsIgnoreCase(Destination.sharing.name())) {
                        destination = Destination.sharing;
                        handleShare(uri);
                        res = true;
                    }
                } else {
                    res = true;
                }
                break;
            // Web links are left to the WebView.
            case http:
            case https:
                Logger.d("pass to super, scheme(%s), url(%s)", scheme, url);
                res = false;
                break;
        }

        // The listener is told about every url that reaches this point, including http(s) and
        // unknown schemes, with the destination possibly updated above.
        if (listener != null) {
            listener.onUrlHandled(urlScheme, destination, url);
        }

        // For example, a market: or intent: url lands here. If no app can take an ACTION_VIEW
        // intent, startActivity throws, and false hands the url back to the WebView.
        if (urlScheme == UrlScheme.unknown) {
            if (openExternally) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    res = true;

                } catch (Exception e) {
                    Logger.e("Failed to open url: %s. error: %s", uri, e.getMessage());
                    res = false;
                }
            } else {
                Logger.d("not opened externally, scheme(%s), url(%s)", scheme, url);
                res = true;
            }
        }

        return res;
    }

    /**
     * Handles a share beacon intercepted by this client.
     *
     * @param uri the beacon, carrying the query parameters:
     *            <ul>
     *            <li>url: the link to share
     *            <li>channel: one of the {@link ShareChannel} names
     *            <li>subject: email subject
     *            <li>text: the text to share
     *            </ul>
     */
    private void handleShare(Uri uri) {
        // Missing query parameters come back as null. A missing or unrecognised channel maps to
        // none, which shareVia ignores.
        if(uri!=null) {
            String url = uri.getQueryParameter("url");
            String channelName = uri.getQueryParameter("channel");
            String subject = uri.getQueryParameter("subject");
            String text = uri.getQueryParameter("text");
            ShareChannel channel = ShareChannel.fromName(channelName);
            ShareService.shareVia(context, channel, text, subject, url);
            Logger.d("Intent for url(%s), channel(%s)", url, channelName);
        }
    }
}
