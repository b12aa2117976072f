/*
 * Checks the SuperAuth session and reacts when sign-out is needed. A session counts as present
 * only when UserService reports a login and SessionStore holds a non-empty access token. The
 * sign-in hook and the AuthTask execute both use that test, and the task reports
 * InvalidAccessToken when it fails. The constructor registers the instance on the EventBus, so
 * from then on AuthStateFlags events reach onEvent, which clears all cookies when a login is
 * required.
 */
package com.pelnenix.sdk.auth;

import com.pelnenix.sdk.utils.PelnenixCookieManager;
import com.pelnenix.sdk.utils.Utils;

import javax.inject.Singleton;

import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Joins the SuperAuth session to the rest of the app: as a mandatory sign-in hook and sign-in task
 * it checks that the sign-in left a session with an access token, and when the user is signed out
 * it drops the web session's cookies.
 */
@Singleton
public class SuperAuthBridge implements AuthTask {

    private final UserService userService;
    private final SessionStore sessionStore;
    private final PelnenixCookieManager cookieManager;

    public SuperAuthBridge(UserService userService, SessionStore sessionStore,
                           PelnenixCookieManager cookieManager, EventBus eventBus) {
        this.userService = userService;
        this.sessionStore = sessionStore;
        this.cookieManager = cookieManager;
        eventBus.register(this);
    }

    private boolean hasSession() {
        return userService.isLoggedIn() && !Utils.isEmpty(sessionStore.getAccessToken());
    }

    /**
     * The sign-in hook: false (a failed sign-in) when no session was stored.
     */
    public Function0<Boolean> getAuthHook() {
        return this::hasSession;
    }

    @Override
    public void execute(TaskCallback callback) {
        // Each run gives exactly one callback: completion when a session exists, otherwise a
        // result that carries InvalidAccessToken.
        if (hasSession()) {
            callback.onTaskComplete(this);
        } else {
            callback.onTaskResult(this, AuthErrorMapper.AuthError.InvalidAccessToken);
        }
    }

    /**
     * Above AccessManager's, so the session is checked before access is fetched.
     */
    @Override
    public int getPriority() {
        return DEFAULT_PRIORITY + 1;
    }

    @Subscribe
    public void onEvent(AuthStateFlags flags) {
        // Flags that do not require a login leave the cookies in place.
        if (flags.isLoginRequired()) {
            cookieManager.removeAllCookies();
        }
    }
}
