/*
 * Declares the callbacks a web view host receives when a page starts or finishes, when loading
 * fails, and for each intercepted link. It also declares the two enums that classify links.
 * UrlScheme and Destination map a URL's scheme and host to constants by lowercase lookup and fall
 * back to unknown. UrlScheme also records, for mailto and tel only, that the link leaves the app
 * and which intent action opens it.
 */
package app.web.share;

import android.content.Intent;
import android.webkit.WebView;

public interface WebViewListener {

    final String DEFAULT_KEY = "string_id_to_use";

    void onPageStarted(WebView view, String url);

    void onPageFinished(WebView view, String url);

    /**
     * scheme and dest are unknown when the link's parts did not match any constant.
     */
    void onUrlHandled(UrlScheme scheme, Destination dest, String url);

    void onError(String url, String description);

    enum UrlScheme {
        unknown(0),
        pelnenix(1),
        http(2),
        https(3),
        mailto(4, true, Intent.ACTION_SENDTO),
        tel(5, true, Intent.ACTION_DIAL);

        private int code = -1;
        private boolean external = false;
        private String action = null;

        UrlScheme(int code) {
            this.code = code;
        }

        /**
         * Only mailto and tel use this constructor; the other constants keep external false and
         * action null.
         */
        UrlScheme(int code, boolean external, String action) {
            this(code);
            this.external = external;
            this.action = action;
        }

        public String getAction() {
            return action;
        }

        public boolean isExternal() {
            return external;
        }

        public int getCode() {
            return code;
        }

        /**
         * name must be non-null, because unlike Destination.fromName there is no null check and
         * toLowerCase would throw NullPointerException.
         */
        public static UrlScheme fromName(String name) {
            UrlScheme s;
            try {
                s = valueOf(name.toLowerCase());
            } catch (IllegalArgumentException e) {
                s = unknown;
            }
            return s;
        }
    }

    enum Destination {
        unknown(0),
        sharing(1),
        homemodule(2),
        signin(3),
        browser(4),
        splash(5),
        join(6),
        qna(7),
        tbs(8),
        searchbook(9),
        youtube(10),
        tos(11),
        myquestions(12);

        private int code = -1;

        Destination(int code) {
            this.code = code;
        }


        public int getCode() {
            return code;
        }

        public static Destination fromName(String name) {
            Destination d;
            if (null == name) {
                return unknown;
            }
            try {
                d = valueOf(name.toLowerCase());
            } catch (IllegalArgumentException e) {
                d = unknown;
            }
            return d;
        }
    }


}
