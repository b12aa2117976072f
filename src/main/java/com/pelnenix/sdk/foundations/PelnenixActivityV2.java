/*
 * Base activity that ties lifecycle callbacks to deep-link sessions, page tracking, a kill switch
 * and account re-confirmation. eventBus must be injected before onCreate, which registers on it.
 * While the activity is registered, AuthStateFlags events arrive on the main thread and open or
 * close the confirmation and sign-in dialogs. onResume checks the kill switch first, then tracks
 * the page, then refreshes the session.
 */
package com.pelnenix.sdk.foundations;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import app.core.sdk.R;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.config.KillSwitchConfig;
import com.pelnenix.config.KillSwitchWhiteListScheme;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.ProductTrackingInfo;
import com.pelnenix.sdk.auth.AuthStateFlags;
import com.pelnenix.sdk.auth.AuthenticationFailurePresenter;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.promo.KillSwitchActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PelnenixActivityV2 extends AppCompatActivity {
    /**
     * PelnenixActivityV2Injector assigns these fields directly, so none of them can be private.
     */
    @Inject
    protected EventListAnalytics pageTrackAnalytics;
    @Inject
    protected UserService userService;
    @Inject
    ConfigManager foundationConfiguration;
    @Inject
    ConfigSettings appBuildConfig;
    @Inject
    EventBus eventBus;
    /**
     * Holds the confirmation dialog on screen, or null. Dismissing it nulls the field, so the next
     * show creates a fresh dialog.
     */
    private AlertDialog confirmAccountDialog;
    private ProgressDialog signInProgressDialog;

    private void dismissConfirmAccountDialog() {
        if (confirmAccountDialog != null) {
            confirmAccountDialog.dismiss();
            confirmAccountDialog = null;
        }
    }

    private void dismissSignInProgressDialog() {
        if (signInProgressDialog != null) {
            signInProgressDialog.dismiss();
            signInProgressDialog = null;
        }
    }

    /**
     * From API 21, finds the app task whose id equals getTaskId(), then finishes and removes it,
     * stopping at the first match; if nothing matches, nothing is finished. Older versions finish
     * this activity and those below it with the same affinity.
     */
    private void finishCurrentTask() {
        Logger.d();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> tasks =
                    manager.getAppTasks();
            final int currentTaskId = getTaskId();
            if (tasks != null)
                for (ActivityManager.AppTask task : tasks) {
                    if (task.getTaskInfo().id == currentTaskId) {
                        task.finishAndRemoveTask();
                        break;
                    }
                }
        } else {
            ActivityCompat.finishAffinity(this);
        }
    }

    /**
     * Returns without showing a dialog unless the activity is at least STARTED.
     */
    private void onAccountConfirmation() {
        if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
            return;

        Logger.tag("PelnenixAuth").d("showing an account confirmation dialog to the user in %s", getLocalClassName());
        // Closes any earlier dialog first, so at most one confirmation dialog is shown at a time.
        dismissConfirmAccountDialog();
        // Cancelling the dialog closes the whole current task, not just this activity.
        DialogInterface.OnCancelListener onDialogCanceled = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                finishCurrentTask();
            }
        };

        confirmAccountDialog = AuthenticationFailurePresenter.createSignInDialog(this,
                onDialogCanceled,
                (dialog, which) -> {
                    showSignInProgressDialog();
                });
        confirmAccountDialog.show();
    }

    private void onSignInPluginsFailed() {
        Toast.makeText(this, R.string.error_general_message, Toast.LENGTH_LONG).show();
    }

    /**
     * If a refresh is already running, the confirmation dialog is offered first. refreshSession is
     * called in both cases.
     */
    private void refreshAccountStatus() {
        if (userService.isRefreshing()) {
            onAccountConfirmation();
        }
        userService.refreshSession();
    }

    private void registerEventBus() {
        eventBus.register(this);
    }

    private void showSignInProgressDialog() {
        // Does nothing while a progress dialog already exists, so repeated taps never stack a
        // second one.
        if (signInProgressDialog == null) {
            signInProgressDialog = new ProgressDialog(this);
            signInProgressDialog.setMessage(getString(R.string.signing_in));
            // Neither Back nor an outside touch can cancel it, so only dismissSignInProgressDialog
            // removes it.
            signInProgressDialog.setCancelable(false);
            signInProgressDialog.setCanceledOnTouchOutside(false);
            signInProgressDialog.show();
        }
    }

    private void unregisterEventBus() {
        eventBus.unregister(this);
    }


    /**
     * Callback when the activity is first created. Registers this activity on the event bus.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerEventBus();
    }


    protected void onDestroy() {
        // Pairs with the register call in onCreate. It runs before super.onDestroy so that no
        // further events reach this activity once it is torn down.
        unregisterEventBus();
        super.onDestroy();
    }

    // ---------------------------------------------- Authentication ----------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthStateFlags authState) {
        // Branches are tested in order and only the first true one runs. For example, a state that
        // is both needsAction and expired closes both dialogs and never shows the confirmation.
        if (authState.needsAction()) {
            Logger.tag("PelnenixAuth").d("onUserSignedIn in %s", getLocalClassName());
            dismissConfirmAccountDialog();
            dismissSignInProgressDialog();
        } else if (authState.isLoginRequired()) {
            Logger.tag("PelnenixAuth").d("onUserSignedOut in %s", getLocalClassName());
        } else if (authState.isExpired()) {
            onAccountConfirmation();
        } else if (authState.isPending()) {
            Logger.tag("PelnenixAuth").d("onSignInPluginsFailed in %s", getLocalClassName());
            dismissSignInProgressDialog();
            onSignInPluginsFailed();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces what getIntent() returns. Without it, getIntent() would keep
        // returning the intent that first started this activity.
        setIntent(intent);
        DeepLinkUtil.reInitBranchSession(foundationConfiguration, this, appBuildConfig.getLocale());
    }

    /**
     * Callback when the activity is resumed. Launch the kill switch activity if the app is killed.
     */
    protected void onResume() {
        super.onResume();
        // When the kill switch launches, the rest of onResume is skipped, so there is no page
        // tracking and no session refresh.
        if (startKillSwitch())
            return;
        ProductTrackingInfo pageTrackData = getPageTrackData();
        if (pageTrackData != null) {
            pageTrackAnalytics.trackListEvent(pageTrackData.getName(), pageTrackData.getType(), pageTrackData.getTags());
        }
        // Runs on every resume. If a refresh is already in progress, this may show the
        // confirmation dialog.
        refreshAccountStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. Intents delivered to an existing instance go through the re-init
        // call in onNewIntent instead.
        DeepLinkUtil.initBranchSession(foundationConfiguration, this, appBuildConfig.getLocale());
    }
    // ---------------------------------------------- Kill Switch ----------------------------------------------------------

    /**
     * Start the kill switch if needed.
     *
     * @return {@code true} if the kill switch activity was launched, {@code false} otherwise.
     */
    protected boolean startKillSwitch() {
        // Both values come from getFoundation(). The whitelist may be null, in which case no
        // scheme lists are added to the intent.
        KillSwitchConfig killSwitch = foundationConfiguration.getFoundation().getKillSwitchConfig();
        KillSwitchWhiteListScheme whitelistedSchemes = foundationConfiguration.getFoundation().getKillSwitchWhiteListScheme();
        // Nothing to show if the kill switch is not enabled.
        if (killSwitch == null || !killSwitch.getEnabled())
            return false;

        // Nothing to do if the kill switch has already been shown.
        if (KillSwitchActivity.KillSwitchSingleton.INSTANCE.isEnabled())
            return false;

        Intent intent = new Intent(this, KillSwitchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_dismiss", killSwitch.getCanDismiss());
        intent.putExtra("kill_switch_url", killSwitch.getContentUrl());
        if (whitelistedSchemes != null) {
            // The casts require the scheme lists to be ArrayList instances; any other List type
            // throws ClassCastException here.
            intent.putStringArrayListExtra("internal_allowed_schemes", (ArrayList<String>) whitelistedSchemes.getSupportedInternalScheme());
            intent.putStringArrayListExtra("external_allowed_schemes", (ArrayList<String>) whitelistedSchemes.getSupportedExternalScheme());
        }
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // When dismissible, the singleton flag is set so later resumes return false at the check
        // above, and this activity stays open underneath. Otherwise this activity finishes and the
        // flag is left unchanged.
        if (killSwitch.getCanDismiss()) {
            KillSwitchActivity.KillSwitchSingleton.INSTANCE.setEnabled(true);
        } else {
            finish();
        }
        return true;
    }

    @Nullable
    protected ProductTrackingInfo getPageTrackData() {
        return null;
    }
}
