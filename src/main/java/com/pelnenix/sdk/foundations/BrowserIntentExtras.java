/*
 * Pairs intent extra key names with a mutable holder for the values read from them. The constants
 * are the keys, and the public fields start as false, null or PelnenixActivity.NO_ANIMATION, so
 * any field that is never assigned keeps that default.
 */
package com.pelnenix.sdk.foundations;

import android.net.Uri;

public class BrowserIntentExtras {
    /**
     * Keys are case-sensitive and mix styles. For example, SUPPORTS_LANDSCAPE is camel case while
     * SHOW_WEB_CONTROLS is all lower case, so senders should use these constants rather than
     * retyping the strings.
     */
    public static final String URL = "url";
    public static final String SHOW_WEB_CONTROLS = "showwebcontrols";
    public static final String IS_MODAL = "ismodal";
    public static final String DISMISS_TEXT = "dismisstext";
    public static final String CHANNEL = "channel";
    public static final String TEXT = "text";
    public static final String SUBJECT = "subject";
    public static final String SUPPORTS_LANDSCAPE = "supportsLandscape";
    public static final String SHOW_URL_IN_BAR = "showUrlInBar";
    public static final String SHOW_PROGRESS_BAR = "showProgressbar";
    public static final String ENTER_ANIMATION = "enter_animation";
    public static final String EXIT_ANIMATION = "exit_animation";

    public boolean showWebControls = false;
    public String url = null;
    public Uri data = null;
    public String host = null;
    public String firstPathSegment = null;
    public boolean hasData = false;
    public boolean hasModalParam = false;
    public boolean hasDismissText = false;
    public String channel = null;
    public String text = null;
    public String subject = null;
    public boolean isModal = false;
    public boolean showUrlInBar = false;
    public boolean supportsLandscape = false;
    public String dismissText = null;
    public int enterAnimation = PelnenixActivity.NO_ANIMATION;
    public int exitAnimation = PelnenixActivity.NO_ANIMATION;
    public boolean showProgressBar = false;
    public boolean dismissOnBackPress = false;
    public boolean keepScreenOn = false;

    /**
     * Unset is marked by -1 here, unlike enterAnimation and exitAnimation, which start at
     * PelnenixActivity.NO_ANIMATION.
     */
    public int enterAnimationRes = -1;
    public int exitAnimationRes = -1;


}
