/*
 * Routes deep-link URLs and share requests to Android intents. shareUrl parses a URL and
 * classifies its scheme and host through WebViewListener's enums. Internal destinations go to
 * openPelnenix, which starts an ACTION_VIEW. The sharing host goes to shareFromUri, which reads
 * query parameters and hands them to shareVia. shareVia dispatches on ShareChannel to per-channel
 * helpers whose boolean results report whether something was launched. openInBrowserWithControls
 * builds a pelnenix browser link and sends it back out through the OS; every member is static.
 */
package app.web.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Toast;

import app.build.R;
import app.analytics.ConfigRegistry;

import com.pelnenix.sdk.foundations.PelnenixActivity;
import com.pelnenix.sdk.log.Logger;

import java.util.List;

public class ShareService {

    /**
     * Matched with startsWith against the packages of resolved ACTION_SEND handlers, so any
     * package beginning with one of these prefixes also qualifies.
     */
    public static final String FACEBOOK_PACKAGE = "com.facebook.katana";
    public static final String TWITTER_PACKAGE = "com.twitter.android";

    /**
     * Handles a deep link url: internal destinations are opened, share beacons are sent to
     * the requested share channel.
     *
     * @return true if the url was handled
     */
    public static boolean shareUrl(PelnenixActivity pelnenixActivity, String url) {
        Logger.d(String.format("ShareService:share, url(%s)", url));

        boolean res = false;

        Uri uri = Uri.parse(url);
        final String scheme = uri.getScheme();
        final String host = uri.getHost();

        if(null == scheme || null == host) {
            Logger.e("ShareService:shouldOverrideUrlLoading, illegal argument, scheme or host is null");
            return false;
        }

        WebViewListener.UrlScheme urlScheme = WebViewListener.UrlScheme.fromName(scheme);
        WebViewListener.Destination destination = WebViewListener.Destination.fromName(host);

        if (urlScheme == WebViewListener.UrlScheme.pelnenix) {
            // openPelnenix has already started an activity for any destination other than unknown or
            // sharing, so only those two fall through to this check.
            if (openPelnenix(pelnenixActivity, urlScheme, destination, url) == WebViewListener.Destination.unknown) {
                if (destination == WebViewListener.Destination.sharing) {
                    shareFromUri(pelnenixActivity, uri);
                    res = true;
                } else {
                    res = false;
                }
            } else {
                res = true;
            }
        }
        // False tells the caller the URL was not consumed, leaving web links to the WebView or the
        // OS.
        if ((urlScheme == WebViewListener.UrlScheme.http) || (urlScheme == WebViewListener.UrlScheme.https)) {
            Logger.d("pass to OS, scheme(%s), url(%s)", scheme, url);
            res = false;
        }

        // Only unknown is listed; every other scheme keeps the res set above, so mailto or tel
        // links that do carry a host end as false.
        switch(urlScheme) {
            case unknown:
                Logger.d("ShareService:share - url not suppoerted, url(%s)", url);
                res = false;
                break;
        }
        return res;
    }

    /**
     * If no activity resolves the view intent, startActivity throws ActivityNotFoundException, and
     * it propagates to the caller.
     */
    public static void shareOnOs(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
        Logger.d(String.format("PelnenixWebViewClient:shareOnOS - Intent for url(%s)", url));
    }


    /**
     * Same lookup as shareToFacebook, but a short toast tells the user when no matching app was
     * found.
     */
    private static boolean shareToTwitter(Context context, String text, String url) {
        boolean bShared = shareToAppPackage(context, TWITTER_PACKAGE, text, url);
        if(!bShared) {
            Toast.makeText(context, R.string.share_twitter_not_installed, Toast.LENGTH_SHORT).show();
        }
        return bShared;
    }

    /**
     * Returns true once the chooser is shown, whatever the user then picks or cancels.
     */
    private static boolean shareAsText(Context context, String text) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(share, "Share via"));
        return true;
    }

    /**
     * On devices without telephony it returns false and starts nothing. Otherwise it opens the SMS
     * composer with no recipient and the text prefilled through the sms_body extra.
     */
    private static boolean shareBySms(Context context, String text) {
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("sms:"));
        intent.putExtra("sms_body", text);
        context.startActivity(intent);
        return true;
    }

    private static boolean shareToFacebook(Context context, String text, String url) {
        return shareToAppPackage(context, FACEBOOK_PACKAGE, text, url);
    }

    public static void openInBrowser(Context context, String url) {
        openInBrowserWithControls(context, url, false);
    }

    public static void openInBrowserWithControls(Context context, String url, boolean controlsVisible) {

        Uri.Builder uriBuilder = new Uri.Builder();
        String host = String.format("%s.%s", ConfigRegistry.getFoundation().getDeepLinkAppID(),
                WebViewListener.Destination.browser.toString());
        // appendQueryParameter encodes the target url, so its own query string stays inside the
        // single url parameter.
        uriBuilder.scheme(WebViewListener.UrlScheme.pelnenix.toString())
                .authority(host)
                .appendEncodedPath("browse")
                .appendQueryParameter("url", url)
                .appendQueryParameter("showwebcontrols", controlsVisible ? "1" : "0");
        shareOnOs(context, uriBuilder.build().toString());
    }

    /**
     * Missing parameters arrive as null. A missing or unknown channel becomes none, which shareVia
     * ignores and reports as false.
     */
    private static void shareFromUri(PelnenixActivity pelnenixActivity, Uri uri) {
        if(uri!=null) {
            String url = uri.getQueryParameter("url");
            String channelName = uri.getQueryParameter("channel");
            String subject = uri.getQueryParameter("subject");
            String text = uri.getQueryParameter("text");
            ShareChannel channel = ShareChannel.fromName(channelName);
            ShareService.shareVia(pelnenixActivity, channel, text, subject, url);
            Logger.d(String.format("PelnenixWebViewClient:onShare - Intent for url(%s), channel(%s)", url, channelName));
        }
    }

    /**
     * Only for pelnenix urls whose destination is neither unknown nor sharing. It returns that
     * destination after starting ACTION_VIEW; every other input returns unknown, which callers
     * read as not handled.
     */
    public static WebViewListener.Destination openPelnenix(Context context, WebViewListener.UrlScheme scheme, WebViewListener.Destination host, String url) {
        if (null != scheme && scheme == WebViewListener.UrlScheme.pelnenix) {
            // Unknown has no target, and sharing is left to callers, which parse its query
            // parameters.
            if (host!=WebViewListener.Destination.unknown && host!=WebViewListener.Destination.sharing) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                context.startActivity(intent);
                Logger.d("Intent for scheme(%s), host(%s)", scheme, host);
                return host;
            } else {
                return WebViewListener.Destination.unknown;
            }
        } else {
            Logger.e("call with wrong scheme (%s)", scheme);
            return WebViewListener.Destination.unknown;
        }
    }

    /**
     * Facebook and twitter need a matching installed app, sms needs telephony, text and email
     * always report true, and none returns false. chn must be non-null, because switching on null
     * throws NullPointerException.
     */
    public static boolean shareVia(Context context, ShareChannel chn, String shareText, String emailSubject, String url) {
        boolean res = false;
        switch (chn) {
            case facebook:
                res = shareToFacebook(context, shareText, url);
                break;
            case twitter:
                res = shareToTwitter(context, shareText, url);
                break;
            case sms:
                res = shareBySms(context, shareText);
                break;
            case text:
                res = shareAsText(context, shareText);
                break;
            case email:
                shareByEmail(context, emailSubject, shareText);
                res = true;
                break;
            default:
                break;
        }
        return res;
    }


    private static void showToast(final Activity activity, final int messageResId){
        activity.runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(activity, messageResId, Toast.LENGTH_LONG).show();
            }
        });
    }

    private static boolean shareToAppPackage( Context context , final String appPackageName, String shareText, String sharedUrl )
    {
        boolean bShared=false;	//Shared didn't happen, assumed until true

        Intent sharingIntent = new Intent( Intent.ACTION_SEND );
        if (null == shareText) {
            shareText = "";
        }
        String message =
                shareText +
                        (shareText.isEmpty()? "" : " " ) +
                        ( ( null==sharedUrl )?"":sharedUrl);
        sharingIntent.putExtra( Intent.EXTRA_TEXT, message );
        sharingIntent.setType( "text/plain" );

        // MATCH_DEFAULT_ONLY keeps only activities accepting the default category, which is what
        // startActivity would resolve.
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities( sharingIntent , PackageManager.MATCH_DEFAULT_ONLY );
        for( ResolveInfo info : resInfo )
        {
            // match the target app by package name prefix
            if( info.activityInfo.packageName.startsWith( appPackageName ) ) {
                bShared=true;
                // The explicit component sends the intent straight to that activity, with no
                // chooser.
                sharingIntent.setClassName( info.activityInfo.packageName, info.activityInfo.name );
                break;
            }
        }

        if (bShared){
            context.startActivity( sharingIntent );
        }

        return bShared;
    }

    private static void shareByEmail(Context context, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SEND);

        // This MIME type limits the chooser to apps declaring it. No recipient is set, so the user
        // supplies one.
        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(intent, "Choose an Email client :"));
    }

}
