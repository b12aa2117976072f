/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook.login;

import java.util.Set;

public final class LoginResult {
    private final Set<String> granted;
    private final Set<String> denied;

    public LoginResult(Set<String> granted, Set<String> denied) {
        this.granted = granted;
        this.denied = denied;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return granted;
    }

    public Set<String> getRecentlyDeniedPermissions() {
        return denied;
    }
}
