/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook;

/**
 * Hears nothing until startTracking() is called, while the SDK's tracker starts tracking when it
 * is constructed.
 */
public abstract class AccessTokenTracker {
    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public void startTracking() {
        if (!AccessToken.TRACKERS.contains(this)) {
            AccessToken.TRACKERS.add(this);
        }
    }

    public void stopTracking() {
        AccessToken.TRACKERS.remove(this);
    }
}
