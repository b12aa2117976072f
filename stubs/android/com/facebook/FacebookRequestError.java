/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook;

/**
 * Has no members, unlike the SDK's error, which carries error codes and messages.
 */
public final class FacebookRequestError {
}
