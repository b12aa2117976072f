package com.pelnenix.sdk.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.ConfigManager;

import com.pelnenix.sdk.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.f_2;
import com.facebook.i_2;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.k;
import com.facebook.login.LoginManager;
import com.facebook.login.h_2;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Singleton that initializes the Facebook SDK lazily on first use. It reacts to AuthStateFlags
 * events that require login by calling logout.
 */
@Singleton
public class FacebookAuthManager {
    private final EventBus eventBus;
    private final Context context;
    private final ConfigManager appConfig;
    private f_2 callbackManager;
    private com.facebook.d_2 accessTokenTracker;

    private final Set<String> requestPermissions = new HashSet<>(Arrays.asList(
            "public_profile", "email"));

    @Inject
    public FacebookAuthManager(Context context, ConfigManager appConfig, EventBus eventBus) {
        this.context = context;
        this.appConfig = appConfig;
        this.eventBus = eventBus;
        // Registering here lets onEvent receive AuthStateFlags, and the singleton scope keeps this
        // to one registration.
        eventBus.register(this);
    }

    /**
     * Synchronized so concurrent callers cannot configure and start the SDK twice; later callers
     * wait for the first to finish. The tracker is created only when this call performs the
     * initialization. If the SDK was initialized elsewhere first, the tracker stays null and the
     * checks below skip it.
     */
    private synchronized void initializeSdk() {
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(appConfig.getFoundation().getFacebookApplicationId());
            FacebookSdk.setIsDebugEnabled(false);
            FacebookSdk.setLegacyTokenUpgradeSupported(true);
            // Block until the SDK reports that initialization has finished
            InitializationWaiter initializationWaiter = new InitializationWaiter();
            FacebookSdk.sdkInitialize(context, initializationWaiter);
            // The waiter sets its flag under its own lock, so a completion that arrives before
            // this call is not missed.
            initializationWaiter.awaitInitialization();
            if (accessTokenTracker == null) {
                accessTokenTracker = new TokenChangeTracker();
            }
        }
        if (accessTokenTracker != null) {
            // Runs on every call, not only the first.
            accessTokenTracker.b();
        }
    }

    public String getToken() {
        initializeSdk();
        AccessToken token = AccessToken.l();
        // Returns an empty string, never null, when there is no current token.
        return token != null ? token.h() : "";
    }

    public void logout() {
        initializeSdk();
        if (accessTokenTracker != null) {
            accessTokenTracker.c();
        }
        LoginManager.e().d();
    }

    @Subscribe
    public void onEvent(AuthStateFlags flags) {
        if (flags.isLoginRequired()) {
            logout();
        }
    }

    public String getUserId() {
        initializeSdk();
        AccessToken token = AccessToken.l();
        return token != null ? token.g() : "";
    }

    public AccessToken getAccessToken() {
        initializeSdk();
        return AccessToken.l();
    }

    public void shareLink(Activity activity, String title, String description, String url) {
        initializeSdk();
        FacebookDialogBase<ShareContent, com.facebook.share.f_2.a_2> dialog =
                new com.facebook.share.widget.f_2(activity);

        // When this check fails, nothing is shown and the caller is not told.
        if (com.facebook.share.widget.f_2.c(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.b_2()
                    .e(title)
                    .d(description)
                    .a(Uri.parse(url))
                    .a();
            dialog.a(linkContent);
        }
    }

    public void loginWithFacebook(@NonNull Activity activity, @Nullable LoginCallback callback) {
        initializeSdk();
        // A new callback manager is created per login. onActivityResult forwards only to the
        // latest one, and before any login it drops results.
        callbackManager = f_2.a_2.a();

        LoginManager.e().registerCallback(callbackManager, new i_2<h_2>() {
            @Override
            public void onSuccess(h_2 loginResult) {
                // Email is requested only when c() holds every requested permission and b() is
                // empty. Otherwise the caller gets FacebookEmailPermissionRequired.
                boolean canSignUpSilently = loginResult.c().containsAll(requestPermissions)
                        && loginResult.b().isEmpty();

                if (canSignUpSilently) {
                    requestEmail(callback);
                } else {
                    if (callback != null) {
                        callback.onError(AuthErrorMapper.AuthError.FacebookEmailPermissionRequired);
                    }
                }
            }

            private void requestEmail(@Nullable LoginCallback callback) {
                GraphRequest request = GraphRequest.a(getAccessToken(),
                        (object, response) -> {
                            if (response.b() != null) {
                                handleLoginError(callback);
                                return;
                            }
                            JSONObject responseData = response.d();
                            if (responseData != null && !Utils.isEmpty(responseData.optString("email"))) {
                                if (callback != null) {
                                    callback.onEmailReceived(responseData.optString("email"));
                                }
                            } else {
                                handleLoginError(callback);
                            }
                        });

                Bundle parameters = new Bundle();
                // Asks only for the email field. An error, or a missing or empty email, ends in
                // handleLoginError.
                parameters.putString("fields", "email");
                request.a(parameters);
                request.b();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onError(AuthErrorMapper.AuthError.UserCanceled);
                }
            }

            @Override
            public void a(k error) {
                // No callback is made on this path; the login is restarted with the same
                // permissions.
                if (error instanceof com.facebook.h_2 && AccessToken.l() != null) {
                    // Log out and retry the login with the same permissions
                    LoginManager.e().d();
                    LoginManager.e().b(activity, requestPermissions);
                } else {
                    if (callback != null) {
                        callback.onError(AuthErrorMapper.AuthError.FacebookLoginError);
                    }
                }
            }

            private void handleLoginError(@Nullable LoginCallback callback) {
                LoginManager.e().d();
                if (callback != null) {
                    callback.onError(AuthErrorMapper.AuthError.FacebookLoginError);
                }
            }
        });
        LoginManager.e().b(activity, requestPermissions);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.a(requestCode, resultCode, data);
        }
    }

    public boolean isFacebookRequest(int requestCode) {
        // Does not initialize the SDK.
        return FacebookSdk.isFacebookRequestCode(requestCode);
    }

    protected void setCurrentAccessToken(AccessToken accessToken) {
        initializeSdk();
        AccessToken.b(accessToken);
    }

    public interface LoginCallback {
        void onEmailReceived(String email);
        void onError(AuthErrorMapper.AuthError error);
    }

    private static class InitializationWaiter implements FacebookSdk.e_2 {
        private boolean initialized = false;

        @Override
        public synchronized void a() {
            initialized = true;
            notifyAll();
        }

        public synchronized void awaitInitialization() {
            if(initialized) {
                return;
            }
            try {
                wait();
            } catch (InterruptedException ex) {
                // Ignore
            }
        }
    }

    public static class TokenChangeEvent {
        public final AccessToken oldToken;
        public final AccessToken newToken;

        public TokenChangeEvent(AccessToken oldToken, AccessToken newToken) {
            this.oldToken = oldToken;
            this.newToken = newToken;
        }
    }

    private class TokenChangeTracker extends com.facebook.d_2 {
        @Override
        protected void a(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            eventBus.post(new TokenChangeEvent(oldAccessToken, currentAccessToken));
        }
    }

}
