/*
 * Builds the Intents for the screens and external actions reachable from the home screen:
 * licenses, account, terms, store page, feedback mail, about, help center and sign-in. It also
 * provides a static helper that restarts HomeActivity on a given tab. The instance methods use the
 * injected Context and configuration and return Intents without starting them, so the caller
 * decides how to launch each one. createHelpIntent can return null, and the caller has to handle
 * that.
 */
package com.pelnenix.math.features.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;

import com.pelnenix.config.ConfigData;
import com.pelnenix.config.HelpCenter;
import com.pelnenix.math.R;
import com.pelnenix.math.features.about.AboutActivity;
import com.pelnenix.math.features.help.NanoRepBrowserActivity;
import com.pelnenix.math.features.license.LicensesActivity;
import com.pelnenix.math.kermit.PelnenixKermitActivity;
import com.pelnenix.math.kermit.MathNavigation;
import com.pelnenix.math.utils.AppConstants;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.tos.TOSActivity;

import javax.inject.Inject;

import app.analytics.ConfigManager;

/**
 * A factory to create intents that navigate to different screens.
 */
public class HomeIntentFactory {
    private final Context context;
    private final ConfigData configData;
    private final ConfigManager appConfig;
    private final UserService userService;

    @Inject
    public HomeIntentFactory(Context context, ConfigData configData, ConfigManager appConfig, UserService userService) {
        this.context = context;
        this.configData = configData;
        this.appConfig = appConfig;
        this.userService = userService;
    }

    /**
     * Returns null when no ConfigData was supplied, which makes createHelpIntent treat the help
     * center as unavailable.
     */
    private HelpCenter findHelpCenter() {
        return configData != null ? configData.getHelpCenter() : null;
    }

    public Intent createLicensesIntent() {
        Intent intent = new Intent(context, LicensesActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the intent be started from the stored Context even when that
        // Context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public Intent createKermitIntent() {
        Intent intent = new Intent(context, PelnenixKermitActivity.class);
        // The extra is built from the same ConfigData held by this factory.
        intent.putExtra("mobile_api_key_options", MathNavigation.createMyAccountOptions(context, configData));
        return intent;
    }

    public Intent createTosIntent() {
        Intent intent = new Intent(context, TOSActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This differs from createTermsOfUseIntent only in this flag. Both hide the accept and
        // decline controls.
        intent.putExtra("show_terms_of_use", false);
        intent.putExtra("show_accept_decline", false);
        return intent;
    }

    public Intent createMarketIntent() {
        String appName = "com.pelnenix.math";
        // The market scheme is handled by an installed store app. Starting the intent throws
        // ActivityNotFoundException when no app handles it, and nothing here catches that.
        Uri marketUri = Uri.parse(String.format("market://details?id=%s", appName));
        Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
        marketIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return marketIntent;
    }

    public Intent createFeedbackIntent() {
        // The message template is filled with the device model, the product, the OS release and a
        // fixed app version string.
        String feedback = context.getString(R.string.about_feedback_message,
                Build.MODEL,
                Build.PRODUCT,
                Build.VERSION.RELEASE,
                "1.18.0");

        // User id, e-mail and display name are appended only for a signed-in user.
        if (userService.isLoggedIn()) {
            String userId = userService.getUserId();
            String email = userService.getEmail();
            String userName = userService.getDisplayName();
            feedback += context.getString(R.string.about_feedback_user_info, userId, email, userName);
        }

        String feedbackSubject = context.getString(R.string.about_feedback_subject);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The message/rfc822 type limits the send targets to apps that accept mail-style content.
        intent.setType("message/rfc822");
        // The recipient comes from the Foundation that ConfigManager returns at the moment the
        // intent is built, not at construction time.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{appConfig.getFoundation().getFeedbackEmailAddress()});
        intent.putExtra(Intent.EXTRA_SUBJECT, feedbackSubject);
        intent.putExtra(Intent.EXTRA_TEXT, feedback);

        // The chooser is the intent that actually gets started, so it needs its own NEW_TASK flag.
        // The flag on the inner intent alone would not be enough.
        Intent chooser = Intent.createChooser(intent, context.getString(R.string.about_send_feedback_title));
        chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return chooser;
    }

    public Intent createTermsOfUseIntent() {
        Intent intent = new Intent(context, TOSActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_terms_of_use", true);
        intent.putExtra("show_accept_decline", false);
        return intent;
    }

    public static void relaunchHome(Activity activity, int tab) {
        // A null activity makes this a silent no-op.
        if (activity == null) return;

        Intent intent = new Intent(activity, HomeActivity.class);
        // CLEAR_TOP closes any activities that sit above an existing HomeActivity in the task, so
        // the user returns to Home instead of stacking a second copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(AppConstants.lastHomeTabExtra, tab);
        activity.startActivity(intent);

        // The caller is finished only after the new start has been requested, while the activity
        // is still valid for startActivity.
        activity.finish();
    }

    public Intent createAboutIntent() {
        Intent intent = new Intent(context, AboutActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        return intent;
    }

    /**
     * A null url means the help center's own URL is used. For example, with the help center
     * enabled and its URL set, createHelpIntent(null) opens NanoRepBrowserActivity with that URL
     * as its data. The method returns null when config is missing, the help center is disabled, or
     * no URL is available.
     */
    public Intent createHelpIntent(@Nullable String url) {
        HelpCenter helpCenter = findHelpCenter();
        if (helpCenter == null || !helpCenter.getEnabled()) return null;

        if (url == null) {
            url = helpCenter.getUrl();
        }
        Uri helpCenterUrl = url != null ? Uri.parse(url) : null;

        if (helpCenterUrl != null) {
            return new Intent(context, NanoRepBrowserActivity.class).setData(helpCenterUrl);

        }
        return null;
    }


    /**
     * The method is static so it can be called without a factory instance. The auth mode is sent
     * by its enum name, and isPaywall switches both the sign-in and the sign-up subheader strings
     * at once.
     */
    public static Intent createSignInIntent(Context context, AuthenticateActivity.AuthMode signIn,
                                            boolean isPaywall) {
        Intent intent = new Intent(context, AuthenticateActivity.class);
        intent.putExtra("signin_activity_start_state", signIn.name());
        intent.putExtra("signinreason", context.getString(isPaywall ? R.string.paywall_sign_in_sub_header : R.string.sign_in_sub_header));
        intent.putExtra("signupreason", context.getString(isPaywall ? R.string.paywall_sign_up_sub_header : R.string.sign_up_sub_header));
        return intent;
    }

}
