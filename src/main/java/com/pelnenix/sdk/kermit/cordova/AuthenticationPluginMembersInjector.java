/*
 * The Kermit injector uses these static setters to fill AuthenticationPlugin's @Inject fields one
 * at a time. They assign the fields directly, so those fields have to stay non-private and the
 * plugin has to stay in this package.
 */
package com.pelnenix.sdk.kermit.cordova;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets AuthenticationPlugin's injected fields (DaggerKermitInjector).
 */
public final class AuthenticationPluginMembersInjector {
    private AuthenticationPluginMembersInjector() {
    }

    /**
     * There is no null check; whatever the graph provides is stored as it is.
     */
    public static void injectUserService(AuthenticationPlugin instance, UserService userService) {
        instance.userService = userService;
    }

    public static void injectUserPreferences(AuthenticationPlugin instance, ConfigManager userPreferences) {
        instance.userPreferences = userPreferences;
    }

    public static void injectAuthServices(AuthenticationPlugin instance, AuthServices authServices) {
        instance.authServices = authServices;
    }

    public static void injectEventBus(AuthenticationPlugin instance, EventBus eventBus) {
        instance.eventBus = eventBus;
    }
}
