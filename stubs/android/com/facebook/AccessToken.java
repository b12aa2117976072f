/*
 * Stand-in for the Facebook Android SDK (com.facebook.android:facebook-core/-login/-share), which
 * is a sign-in service and is not rebuilt here: only the members the app calls. Facebook sign-in is
 * not available, so a login reports an error and sharing is never offered.
 */
package com.facebook;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AccessToken {
    private static AccessToken current;
    static final List<AccessTokenTracker> TRACKERS = new ArrayList<>();

    private final String token;
    private final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /**
     * Trackers are called at once on the caller's thread, even when the token is unchanged. The
     * SDK tells them by a local broadcast, and only on a change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        AccessToken old = current;
        current = accessToken;
        for (AccessTokenTracker tracker : new ArrayList<>(TRACKERS)) {
            tracker.onCurrentAccessTokenChanged(old, accessToken);
        }
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AccessToken && Objects.equals(token, ((AccessToken) o).token)
                && Objects.equals(userId, ((AccessToken) o).userId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(token, userId);
    }
}
