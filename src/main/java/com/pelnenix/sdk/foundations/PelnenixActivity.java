/*
 * Base activity that wires each screen into shared app services. onCreate calls the subclass's
 * inject, parses the launch intent into externalActivationParams and registers on the EventBus,
 * which onDestroy undoes. onStart and onStop register with AppLifeCycle and start the deep link
 * session. onResume first checks the remote kill switch, then tracks the page and refreshes the
 * account state. Auth state events arrive on the main thread and drive a sign-in confirmation
 * dialog and a progress dialog, each held in a field so only one of each is shown. Exits play the
 * animations passed as intent extras.
 */
package com.pelnenix.sdk.foundations;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.build.R;
import app.analytics.ConfigManager;
import app.analytics.ConfigSettings;

import com.pelnenix.config.KillSwitchConfig;
import com.pelnenix.config.KillSwitchWhiteListScheme;
import com.pelnenix.sdk.analytics.EventListAnalytics;
import com.pelnenix.sdk.analytics.ProductTrackingInfo;
import com.pelnenix.sdk.auth.AuthenticationFailurePresenter;
import com.pelnenix.sdk.auth.AuthStateFlags;
import com.pelnenix.sdk.auth.UserService;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.promo.KillSwitchActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public abstract class PelnenixActivity extends AppCompatActivity implements AppLifeCycle.LifeCycleListener {

    /**
     * Sentinel for an animation extra that was not given; both extras must differ from it for the
     * exit animation to play.
     */
    public static final int NO_ANIMATION = -1;
    public static final int RESULT_EXTRAS_INVALID = 2;
    public static final int RESULT_ERROR = 3;

    /**
     * True between onPause and onResume; onAccountConfirmation shows nothing while it is set.
     */
    public boolean mIsPaused = false;

    /**
     * Filled by readActivationParams in onCreate; BrowserActivity and other subclasses read their
     * settings from it.
     */
    public BrowserIntentExtras externalActivationParams = new BrowserIntentExtras();
    private AlertDialog confirmAccountDialog;
    private ProgressDialog progressDialog;

    @Inject
    protected UserService userService;
    @Inject
    protected EventBus eventBus;
    @Inject
    ConfigSettings appBuildConfig;
    @Inject
    protected AppLifeCycle appLifeCycle;
    @Inject
    protected EventListAnalytics pageTrackAnalytics;
    @Inject
    protected ConfigManager foundationConfiguration;


    public static void addAnimationExtra(Intent intent, int enterAnimationId, int exitAnimationId) {
        // readActivationParams reads these keys back, with NO_ANIMATION as the default.
        intent.putExtra("enter_animation", enterAnimationId);
        intent.putExtra("exit_animation", exitAnimationId);
    }

    private void animateOnActivityExit() {
        if (externalActivationParams.enterAnimation != NO_ANIMATION
                && externalActivationParams.exitAnimation != NO_ANIMATION) {
            // Called right after finish, so the pair replaces the default transition for leaving
            // this screen.
            overridePendingTransition(externalActivationParams.enterAnimation, externalActivationParams.exitAnimation);
        }
    }

    private void dismissConfirmAccountDialog() {
        if (confirmAccountDialog != null) {
            confirmAccountDialog.dismiss();
            // The field is cleared so a later call does nothing and a fresh dialog can be created.
            confirmAccountDialog = null;
        }
    }

    private void dismissSignInProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    private void finishCurrentTask() {
        Logger.d();

        // From Lollipop, the app task whose id matches this activity's task is finished and
        // removed from recents; if none matches, nothing is finished.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.AppTask> appTask = manager.getAppTasks();
            int taskId = getTaskId();
            if (appTask != null) {
                for (ActivityManager.AppTask task : appTask) {

                    if (task.getTaskInfo().id == taskId) {
                        task.finishAndRemoveTask();
                        return;
                    }
                }
            }
        } else {
            // Older versions finish this activity and those below it that share its affinity.
            ActivityCompat.finishAffinity(this);
        }
    }

    @NonNull
    private String getSignInProgressDialogMessage() {
        return getString(R.string.signing_in);
    }

    private void onSignInPluginsFailed() {
        Toast.makeText(this, R.string.error_general_message, Toast.LENGTH_LONG).show();
    }

    private void refreshAccountStatus() {
        // When userService reports a refresh in progress, the account confirmation dialog is shown
        // on this resume.
        if (userService.isRefreshing()) {
            onAccountConfirmation();
        }

        userService.isSignedIn();
    }

    private void showSignInProgressDialog() {
        // The guard keeps a single progress dialog. It cannot be cancelled by back or touch, and
        // stays until an AuthStateFlags event with needsAction or isPending dismisses it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getSignInProgressDialogMessage());
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.show();
        }
    }

    protected abstract void inject();

    /**
     * Must return the same value in onCreate and onDestroy so that register and unregister stay
     * paired.
     */
    protected boolean isEventBusEnabled() {
        return true;
    }

    protected void exit() {
        // super.finish is called directly, so subclass overrides of finish are not invoked on this
        // path.
        super.finish();
        animateOnActivityExit();
    }

    protected void onAccountConfirmation() {
        // A paused screen shows no dialog; refreshAccountStatus calls this again on the next
        // resume if a refresh is still in progress.
        if (mIsPaused)
            return;

        Logger.tag("PelnenixAuth").d("showing an account confirmation dialog to the user in %s", getLocalClassName());
        // Any earlier dialog is dismissed first, so repeated expiry events never stack dialogs.
        dismissConfirmAccountDialog();
        confirmAccountDialog = AuthenticationFailurePresenter.createSignInDialog(this, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the sign-in prompt closes the whole task, not just this screen.
                finishCurrentTask();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming shows the blocking progress dialog until an auth event arrives.
                showSignInProgressDialog();
            }
        });
        confirmAccountDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Back always leaves through exit, so the animation extras apply; BrowserActivity
        // overrides this with web history navigation.
        exit();
    }

    protected void onOrientationChanged(int orientation) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        onOrientationChanged(newConfig.orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // inject must precede registerEventBus, which uses the injected eventBus.
        inject();
        readActivationParams(savedInstanceState);


        if (isEventBusEnabled()) {
            registerEventBus();
        }

    }

    @Override
    protected void onDestroy() {
        if (isEventBusEnabled()) {
            // Unregistered before super.onDestroy so no event is delivered to a destroyed
            // activity.
            unregisterEventBus();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AuthStateFlags event) {
        // The branches are exclusive and checked in this order, so an event with several flags set
        // takes the first match. needsAction is handled as a completed sign-in, isLoginRequired as
        // a sign-out, isExpired asks for confirmation, and isPending reports failed sign-in
        // plugins.
        if (event.needsAction()) {
            Logger.tag("PelnenixAuth").d("onUserSignedIn in %s", getLocalClassName());
            dismissConfirmAccountDialog();
            dismissSignInProgressDialog();
            onUserSignedIn();
        } else if (event.isLoginRequired()) {
            Logger.tag("PelnenixAuth").d("onUserSignedOut in %s", getLocalClassName());
            onUserSignedOut();
        } else if (event.isExpired()) {
            onAccountConfirmation();
        } else if (event.isPending()) {
            Logger.tag("PelnenixAuth").d("onSignInPluginsFailed in %s", getLocalClassName());
            dismissSignInProgressDialog();
            onSignInPluginsFailed();
        }
    }

    @Override
    public void onForeground() {
        // Only activities between onStart and onStop are listeners, so only started screens log
        // this.
        Logger.tag(AppLifeCycle.TAG).d("%s started from background", getClass().getSimpleName());
    }

    @Override
    public void onBackground() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent. externalActivationParams is
        // not re-read and keeps the values from the first launch.
        setIntent(intent);
        DeepLinkUtil.reInitBranchSession(foundationConfiguration, this, appBuildConfig.getLocale());
    }

    protected void onUserSignedIn() {
    }

    protected void onUserSignedOut() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Home acts like back here; BasePelnenixSdkAppActivity replaces this with up
                // navigation.
                exit();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        mIsPaused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared after super.onResume and before refreshAccountStatus may show a dialog.
        mIsPaused = false;

        // When the kill switch screen was launched, page tracking and the account refresh are
        // skipped for this resume.
        if (startKillSwitch()) {
            return;
        }

        // getPageTrackData returns null unless a subclass overrides it, so untracked screens send
        // nothing.
        final ProductTrackingInfo page = getPageTrackData();
        if (page != null) {
            pageTrackAnalytics.trackListEvent(page.getName(), page.getType(), page.getTags());
        }

        refreshAccountStatus();
    }

    @Override
    protected void onStart() {
        // Registered before super.onStart and removed in onStop, so only started activities hear
        // app foreground and background changes.
        appLifeCycle.addListener(this);
        super.onStart();
        DeepLinkUtil.initBranchSession(foundationConfiguration, this, appBuildConfig.getLocale());
    }

    @Override
    protected void onStop() {
        appLifeCycle.removeListener(this);
        super.onStop();
    }

    protected void readActivationParams(Bundle savedInstanceState) {
        externalActivationParams.data = getIntent().getData();
        // Only a launch URI fills these fields; without one they keep their initial values.
        if (externalActivationParams.data != null) {
            externalActivationParams.host = externalActivationParams.data.getHost();
            List<String> pathSegments = externalActivationParams.data.getPathSegments();
            if (pathSegments != null && pathSegments.size() > 0) {
                externalActivationParams.firstPathSegment = pathSegments.get(0);
            }
            externalActivationParams.url = externalActivationParams.data.getQueryParameter("url");
            // hasModalParam, hasDismissText and showProgressBar record only whether their
            // parameter is present, whatever its value.
            externalActivationParams.hasModalParam = externalActivationParams.data.getQueryParameter("ismodal") != null;
            String webControlSetting = externalActivationParams.data.getQueryParameter("showwebcontrols");
            if (webControlSetting != null) {
                // isModal changes only when showwebcontrols is present; any value other than 1
                // sets it false.
                externalActivationParams.isModal = webControlSetting.equals("1");
            }
            externalActivationParams.hasDismissText = externalActivationParams.data.getQueryParameter("dismisstext") != null;
            externalActivationParams.channel = externalActivationParams.data.getQueryParameter("channel");
            externalActivationParams.subject = externalActivationParams.data.getQueryParameter("subject");
            externalActivationParams.text = externalActivationParams.data.getQueryParameter("text");
            externalActivationParams.showProgressBar = externalActivationParams.data.getQueryParameter("supportsLandscape") != null;
            externalActivationParams.hasData = true;
        }

        externalActivationParams.enterAnimation = getIntent().getIntExtra("enter_animation", NO_ANIMATION);
        externalActivationParams.exitAnimation = getIntent().getIntExtra("exit_animation", NO_ANIMATION);

        // These extras are read even without a launch URI; showUrlInBar defaults to true and
        // showProgressbar to false.
        externalActivationParams.dismissOnBackPress = getIntent().getBooleanExtra("showUrlInBar", true);
        externalActivationParams.keepScreenOn = getIntent().getBooleanExtra("showProgressbar", false);
    }

    protected void registerEventBus() {
        eventBus.register(this);
    }

    protected boolean startKillSwitch() {
        final KillSwitchConfig killSwitchConfig = foundationConfiguration.getFoundation().getKillSwitchConfig();
        final KillSwitchWhiteListScheme allowedSchemes = foundationConfiguration.getFoundation().getKillSwitchWhiteListScheme();
        // Returning false lets onResume continue normally when the config has no kill switch or it
        // is disabled.
        if (killSwitchConfig == null || !killSwitchConfig.getEnabled()) {
            return false;
        }

        if (KillSwitchActivity.KillSwitchSingleton.INSTANCE.isEnabled()) {
            // already shown once in a dismissable form
            return false;
        }

        Intent intent = new Intent(this, KillSwitchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("show_dismiss", killSwitchConfig.getCanDismiss());
        intent.putExtra("kill_switch_url", killSwitchConfig.getContentUrl());
        if (allowedSchemes != null) {
            intent.putStringArrayListExtra("internal_allowed_schemes", (ArrayList) allowedSchemes.getSupportedInternalScheme());
            intent.putStringArrayListExtra("external_allowed_schemes", (ArrayList) allowedSchemes.getSupportedExternalScheme());
        }
        startActivity(intent);
        // cross fade between the activities
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finish only if the kill switch can't be dismissed
        if (killSwitchConfig.getCanDismiss()) {
            // Marks the dismissable screen as shown, so the check above lets later resumes
            // through.
            KillSwitchActivity.KillSwitchSingleton.INSTANCE.setEnabled(true);
        } else {
            // A non-dismissible kill switch finishes this activity without setting the flag, so
            // every resume of any PelnenixActivity launches it again.
            finish();
        }
        // True tells onResume that the kill switch took over this resume.
        return true;
    }


    protected void unregisterEventBus() {
        eventBus.unregister(this);
    }


    protected ProductTrackingInfo getPageTrackData() {
        // The default is no page tracking; subclasses return their page name, type and tags.
        return null;
    }
}
