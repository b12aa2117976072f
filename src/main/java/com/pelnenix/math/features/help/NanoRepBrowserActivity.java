package com.pelnenix.math.features.help;

import android.net.Uri;

import com.pelnenix.math.base.BaseBrowserActivity;

import javax.inject.Inject;

/**
 * The help center: the in-app browser opened on the help URL (the intent's data) that
 * HomeIntentFactory.createHelpIntent gives; pages keep DOM storage between visits.
 */
public class NanoRepBrowserActivity extends BaseBrowserActivity {

    @Inject
    HelpAnalytics helpAnalytics;

    @Override
    protected void onSetupComplete() {
        enableDomStorage();
        Uri data = getIntent().getData();
        if (data != null) {
            helpAnalytics.trackHelpView(data.toString());
        }
    }
}
