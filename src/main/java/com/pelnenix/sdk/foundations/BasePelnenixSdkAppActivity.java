/*
 * Base activity that adds up navigation, URI hand-off and a rate-app check on resume to
 * PelnenixActivity. Subclasses supply createBaseIntent, the target used by openUri. They also
 * supply onResumeChecks, which runs at the end of every onResume after the parent's resume work.
 */
package com.pelnenix.sdk.foundations;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.MenuItem;

import androidx.core.app.NavUtils;
import androidx.core.app.TaskStackBuilder;

import app.dialog.rating.RateAppDialogController;

import com.pelnenix.sdk.analytics.AuthAnalytics;
import com.pelnenix.sdk.auth.UserService;

import javax.inject.Inject;

public abstract class BasePelnenixSdkAppActivity extends PelnenixActivity {
    @Inject
    protected RateAppDialogController rateAppDialogController;
    @Inject
    protected UserService appUserService;
    @Inject
    AuthAnalytics analytics;
    /**
     * When true, onResume skips recording the rate-app event; onResumeChecks still runs.
     */
    protected boolean skipSessionCheck;

    private boolean isLaunchedWithViewAction() {
        return Intent.ACTION_VIEW.equals(getIntent().getAction());
    }

    protected void navigateUp() {
        Intent upIntent = NavUtils.getParentActivityIntent(this);
        // Only an ACTION_VIEW launch, such as a link opened from outside, rebuilds the parent
        // chain as a new back stack. Otherwise finish simply returns to whatever is below.
        if (upIntent != null && isLaunchedWithViewAction()) {
            upIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            TaskStackBuilder.create(this).addNextIntentWithParentStack(upIntent).startActivities();
        } else {
            finish();
        }
    }

    protected void openUri(Uri data) {
        Intent intent = createBaseIntent();
        intent.setData(data);
        // NEW_TASK with CLEAR_TASK starts the target as the root of a fresh task, dropping the
        // activities that were in it.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        onOrientationChanged(config.orientation);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Replaces the parent's exit on the home button so up navigation can rebuild the
                // back stack.
                navigateUp();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    protected abstract Intent createBaseIntent();

    protected abstract void onResumeChecks();

    @Override
    protected void onResume() {
        super.onResume();
        if (!skipSessionCheck) {
            rateAppDialogController.recordEvent(this);
        }
        // Runs last, after PelnenixActivity.onResume has done its kill switch, tracking and
        // account checks.
        onResumeChecks();
    }

    @Override
    protected void onOrientationChanged(int orientation) {
    }
}
