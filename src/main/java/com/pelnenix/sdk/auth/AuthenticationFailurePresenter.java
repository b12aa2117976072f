/*
 * Responds to a failing or removed account by either opening the sign-in screen or posting an
 * error notification, and builds the dialogs shown for these errors. startSignInForRemovedAccount
 * checks the shared AppLifeCycle. In the foreground it starts AuthenticateActivity on top of an
 * injected task stack. Otherwise showNotification wraps the same intent in a PendingIntent. The
 * notification and both cancelNotification methods use one id derived from ACCOUNT_CHANNEL_ID, so
 * a new post replaces the old one and a cancel removes it.
 */
package com.pelnenix.sdk.auth;

import android.accounts.Account;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import app.build.R;
import app.init.SdkHolder;

import com.pelnenix.sdk.dialogs.DialogBuilder;
import com.pelnenix.sdk.foundations.AppLifeCycle;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;

/**
 * A helper for handling auth failures. It can start sign-in right away when the app is in the
 * foreground, or post a non-blocking notification otherwise.
 */
public class AuthenticationFailurePresenter {
    /**
     * Notification channel id; its hashCode is also the single notification id shared by
     * showNotification and cancelNotification.
     */
    public static final String ACCOUNT_CHANNEL_ID = "AccountChannel";
    private final Context context;
    private final AppLifeCycle appLifeCycle;
    /**
     * Read only in startSignInForRemovedAccount, once for each foreground launch.
     */
    private final Provider<TaskStackBuilder> taskStackBuilderProvider;

    @Inject
    public AuthenticationFailurePresenter(Context context, AppLifeCycle appLifeCycle,
                                          @Named("main_activity_task_builder") Provider<TaskStackBuilder> taskStackBuilderProvider) {
        this.context = context;
        this.appLifeCycle = appLifeCycle;
        this.taskStackBuilderProvider = taskStackBuilderProvider;
    }

    /**
     * addNextIntentWithParentStack places the target's declared parent activities beneath it, so
     * Back after a tap leads into the app rather than out of it.
     */
    private void showNotification(Intent intent) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntentWithParentStack(intent);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its extras
        // on each post, so a tap opens the latest intent. FLAG_IMMUTABLE is required when
        // targeting Android 12 or later.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // Auto-cancel removes the notification once it is tapped. The title and text match the
        // dialog from createErrorDialog.
        Notification notification = new NotificationCompat.Builder(context, ACCOUNT_CHANNEL_ID)
                .setContentTitle(context.getString(R.string.account_error_dialog_title))
                .setContentText(context.getString(R.string.account_error_dialog_message))
                .setSmallIcon(R.drawable.ic_account_notification)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setCategory(NotificationCompat.CATEGORY_ERROR)
                .setColor(ContextCompat.getColor(context, R.color.orange_eb7100))
                .build();

        // The fixed id makes repeated failures update one notification instead of stacking
        // several.
        notificationManager.notify(ACCOUNT_CHANNEL_ID.hashCode(), notification);
    }

    /**
     * Static, so callers without an instance can show the same message the notification carries.
     * The returned dialog is not shown yet.
     */
    public static Dialog createErrorDialog(Context context) {
        return new DialogBuilder(context)
                .setTitle(R.string.account_error_dialog_title)
                .setMessage(R.string.account_error_dialog_message)
                .setButtonText(R.string.ok)
                .create();
    }

    public void cancelNotification() {
        cancelNotification(context);
    }

    /**
     * Cancels by the same id that showNotification posts with; if no such notification is showing,
     * nothing visible happens.
     */
    public static void cancelNotification(Context context) {
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        notificationManager.cancel(ACCOUNT_CHANNEL_ID.hashCode());
    }


    /**
     * Builds, without showing, a dialog asking the user to sign in again to the active account.
     * The positive button runs the caller's listener, if any, and then refreshes the session. The
     * negative button opens the system sync settings. Back cancels and reaches onCancel.
     */
    public static AlertDialog createSignInDialog(final Context context, DialogInterface.OnCancelListener onCancel, final DialogInterface.OnClickListener positiveListener) {
        final AccountStore androidAccountManagerHelper = SdkHolder.getInjector().getAndroidAccountManagerHelper();
        Account activeAccount = androidAccountManagerHelper.getActiveAccount();
        // Falls back to an empty name when there is no active account, so the message's format
        // argument is still filled.
        String accountName = "";
        if (activeAccount != null) {
            accountName = androidAccountManagerHelper.getDisplayName(activeAccount);
        }
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.CustomAlertDialogStyle)
                .setTitle(R.string.account_signin_dialog_title)
                .setMessage(context.getString(R.string.account_signin_dialog_message, accountName))
                .setPositiveButton(R.string.account_signin_dialog_positive_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (positiveListener!=null){
                            positiveListener.onClick(dialog,which);
                        }
                        // Runs after the caller's listener, so the caller sees the click before
                        // the session refresh starts.
                        SdkHolder.getInjector().getUserService().refreshSession();
                    }
                })
                .setNegativeButton(R.string.account_signin_dialog_negative_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_SYNC_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .setOnCancelListener(onCancel)
                .create();
        // Only outside touches are blocked; the Back key still cancels and triggers onCancel.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The intent opens sign-in mode with the removal flag set and the account name prefilled
     * through extra.email.
     */
    public void startSignInForRemovedAccount(String accountName) {
        Intent intent = new Intent(context, AuthenticateActivity.class)
                .putExtra("signin_activity_start_state", AuthenticateActivity.AuthMode.SIGNIN.name())
                .putExtra("extra.is_account_removed", true)
                .putExtra("extra.email", accountName)
                .putExtra("analytics_source", "Account error");
        // In the foreground the screen opens at once. In the background a notification is posted
        // instead, and sign-in waits for a tap.
        if (appLifeCycle.isForeground()) {
            TaskStackBuilder stackBuilder = taskStackBuilderProvider.get();
            // Unlike showNotification, addNextIntent looks up no manifest parents; the injected
            // builder supplies the stack beneath.
            stackBuilder.addNextIntent(intent);
            stackBuilder.startActivities();
        } else {
            showNotification(intent);
        }
    }
}
