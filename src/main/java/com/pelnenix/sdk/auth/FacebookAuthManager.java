/*
 * Wraps the Facebook SDK for login, token access, link sharing and logout. Every method that
 * touches the SDK first calls initializeSdk. That call initializes the SDK once, blocking until it
 * reports ready, and then restarts a tracker that posts TokenChangeEvent on the EventBus.
 * loginWithFacebook requests two read permissions, fetches the email with a Graph "me" request,
 * and reports the email or an AuthError to the LoginCallback; the host activity must forward its
 * results to onActivityResult for this to finish. The instance registers on the EventBus when
 * constructed and logs out when an AuthStateFlags event says login is required.
 */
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
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.FacebookDialogBase;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.Sharer;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

@Singleton
public class FacebookAuthManager {
    private final EventBus eventBus;
    private final Context context;
    private final ConfigManager appConfig;
    private CallbackManager callbackManager;
    private AccessTokenTracker accessTokenTracker;

    /**
     * Both permissions must be newly granted before the email request proceeds; the same set is
     * reused for the retry in onError.
     */
    private final Set<String> requestPermissions = new HashSet<>(Arrays.asList(
            "public_profile", "email"));

    @Inject
    public FacebookAuthManager(Context context, ConfigManager appConfig, EventBus eventBus) {
        this.context = context;
        this.appConfig = appConfig;
        this.eventBus = eventBus;
        // Registering in the constructor lets onEvent receive AuthStateFlags for the lifetime of
        // this singleton.
        eventBus.register(this);
    }

    /**
     * Synchronized so concurrent callers do not initialize twice. If the SDK was already
     * initialized before the first call here, no tracker is created or started. Otherwise the
     * tracker is restarted on every call, which undoes the stopTracking done in logout.
     */
    private synchronized void initializeSdk() {
        if(!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(appConfig.getFoundation().getFacebookApplicationId());
            FacebookSdk.setIsDebugEnabled(false);
            FacebookSdk.setLegacyTokenUpgradeSupported(true);
            // Block until the SDK reports that initialization has finished
            InitializationWaiter initializationWaiter = new InitializationWaiter();
            FacebookSdk.sdkInitialize(context, initializationWaiter);
            initializationWaiter.awaitInitialization();
            if (accessTokenTracker == null) {
                accessTokenTracker = new TokenChangeTracker();
            }
        }
        if (accessTokenTracker != null) {
            accessTokenTracker.startTracking();
        }
    }

    public String getToken() {
        initializeSdk();
        AccessToken token = AccessToken.getCurrentAccessToken();
        // Returns an empty string, not null, when there is no current token; getUserId follows the
        // same rule.
        return token != null ? token.getToken() : "";
    }

    /**
     * Tracking is stopped before logOut; the next call that touches the SDK restarts it through
     * initializeSdk.
     */
    public void logout() {
        initializeSdk();
        if (accessTokenTracker != null) {
            accessTokenTracker.stopTracking();
        }
        LoginManager.getInstance().logOut();
    }

    @Subscribe
    public void onEvent(AuthStateFlags flags) {
        if (flags.isLoginRequired()) {
            logout();
        }
    }

    public String getUserId() {
        initializeSdk();
        AccessToken token = AccessToken.getCurrentAccessToken();
        return token != null ? token.getUserId() : "";
    }

    public AccessToken getAccessToken() {
        initializeSdk();
        return AccessToken.getCurrentAccessToken();
    }

    public void shareLink(Activity activity, String title, String description, String url) {
        initializeSdk();
        FacebookDialogBase<ShareContent, Sharer.Result> dialog =
                new ShareDialog(activity);

        // When the share dialog cannot show link content, the method returns without showing or
        // reporting anything.
        if (ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(url))
                    .build();
            dialog.show(linkContent);
        }
    }

    public void loginWithFacebook(@NonNull Activity activity, @Nullable LoginCallback callback) {
        initializeSdk();
        // A fresh CallbackManager replaces any earlier one, so onActivityResult routes results
        // only to the most recent login.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Email is requested only when every requested permission was granted and none was
                // denied. Otherwise the caller gets FacebookEmailPermissionRequired.
                boolean canSignUpSilently = loginResult.getRecentlyGrantedPermissions().containsAll(requestPermissions)
                        && loginResult.getRecentlyDeniedPermissions().isEmpty();

                // Example: if public_profile and email are both granted and nothing is denied, the
                // email is requested; if only public_profile is granted, the caller gets
                // FacebookEmailPermissionRequired.
                if (canSignUpSilently) {
                    requestEmail(callback);
                } else {
                    if (callback != null) {
                        callback.onError(AuthErrorMapper.AuthError.FacebookEmailPermissionRequired);
                    }
                }
            }

            private void requestEmail(@Nullable LoginCallback callback) {
                // Runs asynchronously. The lambda reports the non-empty "email" field, or on a
                // Graph error or missing email it logs out and reports FacebookLoginError.
                GraphRequest request = GraphRequest.newMeRequest(getAccessToken(),
                        (object, response) -> {
                            if (response.getError() != null) {
                                handleLoginError(callback);
                                return;
                            }
                            JSONObject responseData = response.getJSONObject();
                            if (responseData != null && !Utils.isEmpty(responseData.optString("email"))) {
                                if (callback != null) {
                                    callback.onEmailReceived(responseData.optString("email"));
                                }
                            } else {
                                handleLoginError(callback);
                            }
                        });

                Bundle parameters = new Bundle();
                parameters.putString("fields", "email");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onError(AuthErrorMapper.AuthError.UserCanceled);
                }
            }

            @Override
            public void onError(FacebookException error) {
                // An authorization failure while a token is still current triggers a logout and a
                // fresh login with the same permissions; no callback is invoked in this branch.
                if (error instanceof FacebookAuthorizationException && AccessToken.getCurrentAccessToken() != null) {
                    // Log out and retry the login with the same permissions
                    LoginManager.getInstance().logOut();
                    LoginManager.getInstance().logInWithReadPermissions(activity, requestPermissions);
                } else {
                    if (callback != null) {
                        callback.onError(AuthErrorMapper.AuthError.FacebookLoginError);
                    }
                }
            }

            // Logging out here clears the token from the login whose email could not be read.
            private void handleLoginError(@Nullable LoginCallback callback) {
                LoginManager.getInstance().logOut();
                if (callback != null) {
                    callback.onError(AuthErrorMapper.AuthError.FacebookLoginError);
                }
            }
        });
        LoginManager.getInstance().logInWithReadPermissions(activity, requestPermissions);
    }

    /**
     * Ignored until loginWithFacebook has created a CallbackManager.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Lets the host decide whether a result belongs to the SDK and should be forwarded to
     * onActivityResult.
     */
    public boolean isFacebookRequest(int requestCode) {
        return FacebookSdk.isFacebookRequestCode(requestCode);
    }

    protected void setCurrentAccessToken(AccessToken accessToken) {
        initializeSdk();
        AccessToken.setCurrentAccessToken(accessToken);
    }

    public interface LoginCallback {
        void onEmailReceived(String email);
        void onError(AuthErrorMapper.AuthError error);
    }

    /**
     * Both methods synchronize on the waiter, so the flag check and the wait cannot interleave
     * with onInitialized. The flag covers a callback that fires before awaitInitialization starts.
     * An interrupt ends the wait, and the method returns as if initialized.
     */
    private static class InitializationWaiter implements FacebookSdk.InitializeCallback {
        private boolean initialized = false;

        @Override
        public synchronized void onInitialized() {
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

    /**
     * An inner class so it can post to this manager's eventBus whenever the SDK reports a changed
     * current token.
     */
    private class TokenChangeTracker extends AccessTokenTracker {
        @Override
        protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken) {
            eventBus.post(new TokenChangeEvent(oldAccessToken, currentAccessToken));
        }
    }

}
