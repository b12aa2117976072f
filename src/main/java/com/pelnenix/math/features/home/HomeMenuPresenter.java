/*
 * Reacts to events from the home screen drawer through DrawerMenuListener. Most clicks become
 * intents from HomeIntentFactory, and those are launched via the HomeScreenDrawer given to
 * setDrawer. Sign-in and sign-out depend on UserService's login state, and sign-out is carried out
 * through AuthServices. Selecting another app either launches it or opens its store page.
 * setDrawer must be called before any click that starts an activity, or before dismissDialog,
 * because drawerController stays null until then.
 */
package com.pelnenix.math.features.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.pelnenix.config.Foundation;
import com.pelnenix.math.R;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.OpenPelnenixAppTracker;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.auth.api.AuthServices;
import com.pelnenix.sdk.auth.api.impl.AuthRequestOptions;
import com.pelnenix.sdk.auth.api.impl.AuthUtilsKt;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.subscription.DrawerDismissListener;
import com.pelnenix.sdk.ui.subscription.DrawerMenuListener;
import com.pelnenix.sdk.ui.subscription.HomeScreenDrawer;

public class HomeMenuPresenter implements DrawerMenuListener {

    public static final String PLAY_STORE_URL_PREFIX = "https://play.google.com/store/apps/details?id=";

    /**
     * A sign-in started from the account entry uses REQUEST_CODE_SIGN_IN, while one started from
     * the sign-in menu item uses REQUEST_CODE_SIGN_IN_MENU, so result handling can tell the two
     * apart.
     */
    public static final int REQUEST_CODE_SIGN_IN = 9;
    public static final int REQUEST_CODE_AUX = 11;
    public static final int REQUEST_CODE_SIGN_IN_MENU = 12;
    private final FragmentActivity activity;
    private HomeScreenDrawer drawerController;
    private final DrawerLayout drawerLayout;
    private final AuthServices authServices;
    private Foundation foundation;
    private final UserService userService;
    private final HomeIntentFactory intentFactory;
    private HomeMenuCallback callback;
    private OpenPelnenixAppTracker analyticsTracker;

    private final EventListAnalytics eventLogger;

    public HomeMenuPresenter(
            FragmentActivity activity,
            DrawerLayout drawerLayout,
            Foundation foundation,
            OpenPelnenixAppTracker analyticsTracker,
            UserService userService,
            AuthServices authServices,
            HomeIntentFactory intentFactory,
            HomeMenuCallback callback,
            EventListAnalytics eventLogger) {
        this.activity = activity;
        this.drawerLayout = drawerLayout;
        this.foundation = foundation;
        this.analyticsTracker = analyticsTracker;
        this.authServices = authServices;
        this.userService = userService;
        this.intentFactory = intentFactory;
        this.callback = callback;
        this.eventLogger = eventLogger;
    }

    @Override
    public void setDrawer(HomeScreenDrawer drawer) {
        this.drawerController = drawer;
    }

    @Override
    public void onAboutClicked() {
        Logger.i();
        startActivityIntent(intentFactory.createAboutIntent());
    }

    @Override
    public void onFeedbackClicked() {
        Logger.i();
        // The analytics event is recorded only when the start did not throw. When no app can
        // handle the chooser, a toast is shown instead and nothing is tracked.
        try {
            startActivityIntent(intentFactory.createFeedbackIntent());
            eventLogger.trackListEvent(
                    "",
                    activity.getString(R.string.adobe_feedback),
                    null);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.error_no_email_clients), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onHelpClicked() {
        Logger.i();
        // The help intent is null when the help center is missing or disabled. startActivityIntent
        // then logs an error and opens nothing.
        startActivityIntent(intentFactory.createHelpIntent(null));
    }

    @Override
    public void onSignInOutClicked() {
        Logger.i();

        // A signed-in user gets a confirmation dialog, and signOut runs only from its positive
        // callback. Everyone else is sent to sign-in for a result. The drawers close in both
        // cases.
        if (userService.isLoggedIn()) {
            AuthUtilsKt.showSignOutDialog(activity, (dialog, which) ->
                    authServices.signOut(activity, AuthRequestOptions.AuthRequestSource.signOutSource()));
        } else {
            startActivityIntentForResult(HomeIntentFactory.createSignInIntent(activity, AuthenticateActivity.AuthMode.SIGNIN, false), REQUEST_CODE_SIGN_IN_MENU);
        }
        drawerLayout.closeDrawers();
    }

    public void dismissDialog() {
        Logger.i();
        drawerController.dismiss();
    }

    @Override
    public void onKermitClicked() {
        Logger.i();
        // The account screen requires login. Otherwise, sign-in starts with REQUEST_CODE_SIGN_IN
        // so the account entry can be resumed after the result arrives.
        if (userService.isLoggedIn()) {
            startActivityIntent(intentFactory.createKermitIntent());
        } else {
            startActivityIntentForResult(HomeIntentFactory.createSignInIntent(activity, AuthenticateActivity.AuthMode.SIGNIN, false), REQUEST_CODE_SIGN_IN);
        }
    }

    @Override
    public void onDrawerDismissed(DrawerDismissListener cb) {
        Logger.i();
        // The callback is notified before the drawers are closed.
        callback.onDismissed();
        drawerLayout.closeDrawers();
    }

    @Override
    public void onAppSelected(String name, String displayName, String fallbackPlayStoreURL) {
        Logger.i();
        drawerLayout.closeDrawers();
        // This returns null when the package has no launchable activity on the device, which
        // selects the store branch below.
        final Intent packageIntent = activity.getPackageManager().getLaunchIntentForPackage(name);
        String url = null;
        if (packageIntent != null) {
            analyticsTracker.trackButtonClick(foundation.getAnalyticsAppName(), displayName, name, "menu");

            packageIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            activity.startActivity(packageIntent);
        } else {
            if (TextUtils.isEmpty(fallbackPlayStoreURL)) {
                url = PLAY_STORE_URL_PREFIX + name;
            } else {
                url = fallbackPlayStoreURL;
            }

            Intent marketLaunch = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            marketLaunch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(marketLaunch);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, R.string.unable_to_open_app, Toast.LENGTH_LONG).show();
            }
            // The event is tracked even when opening the store failed, and it records the URL
            // rather than the package name.
            analyticsTracker.trackButtonClick(foundation.getAnalyticsAppName(), displayName, url, "menu");
        }
    }

    /**
     * Both start helpers route through drawerController so the drawer handles the launch, and they
     * log instead of throwing when the intent is null.
     */
    private void startActivityIntent(Intent intent) {
        if (intent != null) {
            drawerController.startActivity(activity, intent);
        } else {
            Logger.e("Cannot start activity, intent is missing");
        }
    }

    private void startActivityIntentForResult(Intent intent, int requestCode) {
        if (intent != null) {
            drawerController.startActivityForResult(activity, intent, requestCode);
        } else {
            Logger.e("Cannot start activity, intent is missing");
        }
    }
}
