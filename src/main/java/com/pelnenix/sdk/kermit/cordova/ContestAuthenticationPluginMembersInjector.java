/*
 * The Kermit injector uses this static setter to fill ContestAuthenticationPlugin's userService by
 * direct assignment, so the field must stay package-visible.
 */
package com.pelnenix.sdk.kermit.cordova;

import com.pelnenix.sdk.auth.UserService;

/**
 * Sets ContestAuthenticationPlugin's injected field (DaggerKermitInjector).
 */
public final class ContestAuthenticationPluginMembersInjector {
    private ContestAuthenticationPluginMembersInjector() {
    }

    public static void injectUserService(ContestAuthenticationPlugin instance, UserService userService) {
        instance.userService = userService;
    }
}
