/*
 * Hosts the step-by-step solution screen. onCreate adds a SolutionFragment only if none is
 * present, wires the toolbar back button, and sets up the plus and share buttons according to
 * access and remote config. onResume schedules a tooltip on the plus button after a delay, and
 * onPause cancels it. An EventBus access-change event toggles the plus button and asks resumed
 * solution fragments to reload. Sharing builds a Branch short link from config values and the
 * solution UUID, then opens a text share chooser.
 */
package com.pelnenix.math.features.sbs;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.math.analytics.LocalRateUsManager;
import app.math.analytics.TriggerEvent;
import app.analytics.ConfigRegistry;
import app.access.AccessManager;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseActivity;
import com.pelnenix.math.features.home.HomeIntentFactory;
import com.pelnenix.math.features.home.tabs.HomeTabsController;
import com.pelnenix.math.features.mysolutions.MySolution;
import com.pelnenix.math.features.sbs.model.ApiResponse;
import com.pelnenix.math.features.sbs.di.SolutionPresenter;
import com.pelnenix.math.utils.AppConstants;
import com.pelnenix.math.utils.storage.BundleStore;
import com.pelnenix.sdk.log.Logger;
import com.pelnenix.sdk.ui.PelnenixToolbar;

import dagger.android.AndroidInjection;

import io.branch.indexing.BranchUniversalObject;
import io.branch.referral.util.LinkProperties;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SBSActivity extends BaseActivity {

    /**
     * This is the wait in milliseconds between onResume and the tooltip appearing.
     */
    public static final int AUTO_SHOW_DELAY_MS = 3000;

    @Inject
    AccessManager sbsGate;

    @Inject
    SbsAnalytics analytics;

    @Inject
    SharedPreferences preferences;

    @Inject
    LocalRateUsManager rateUsManager;

    @Inject
    BundleStore bundleStore;

    /**
     * Set in onCreate from ConfigRegistry. The share button and shareSolution read share settings
     * from it.
     */
    private ConfigData config;

    private Handler handler = new Handler();

    private ImageView plusImageView;

    private FormulaTooltipHelper tooltipHelper;

    // Shows the tooltip on the plus button and tracks that it was viewed.
    private final Runnable showTooltipRunnable = () -> {

        // The null checks skip the tooltip if any of the three fields is not yet set. Any
        // exception is printed and swallowed, so the delayed callback cannot crash the screen.
        try {

            if (analytics != null && tooltipHelper != null && plusImageView != null) {
                analytics.trackTooltipViewed();
                tooltipHelper.showTooltip(plusImageView);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }

    };

    private void trackViewedAndClosed() {

        rateUsManager.notifyTriggerEvent(TriggerEvent.SBS_VIEWED_AND_CLOSED);
    }

    @Override
    protected void inject() {

        AndroidInjection.inject(this);
    }

    /**
     * Both the system back key and the toolbar navigation icon come here, so each records the
     * viewed-and-closed trigger before the normal back handling.
     */
    @Override
    public void onBackPressed() {

        trackViewedAndClosed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // super.onCreate always receives a non-null Bundle, using an empty one on a fresh start.
        final Bundle ourState = savedInstanceState == null ? new Bundle() : savedInstanceState;
        super.onCreate(ourState);
        setContentView(R.layout.activity_sbs);
        setDialogEnabled(true);
        config = (ConfigData) ConfigRegistry.getConfigData();

        FragmentManager fm = getSupportFragmentManager();
        // Looking the fragment up by tag lets a recreated activity reuse the restored
        // SolutionFragment instead of adding a second one.
        Fragment fragment = fm.findFragmentByTag(SolutionFragment.class.getName());

        if (fragment == null) {

            FragmentTransaction tran = fm.beginTransaction();
            // The launching intent's extras become the fragment's arguments unchanged.
            Bundle arguments = getIntent().getExtras();
            fragment = SolutionFragment.newInstance(arguments);

            tran.add(R.id.sbsContainer, fragment, SolutionFragment.class.getName());
            tran.commit();
        }

        PelnenixToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.getToolbar().setNavigationOnClickListener((view) -> onBackPressed());

        setupPlusButton();
        setupShareButton();

        // tooltipHelper is created here, before onResume can schedule the runnable that uses it.
        tooltipHelper = new FormulaTooltipHelper(this);
        analytics.trackAchieveLevel();
    }

    private void setupShareButton() {

        ImageView shareImageView = findViewById(R.id.shareImageView);

        // The button is shown only when the user has access and the config enables solution
        // sharing. Otherwise it is hidden and has no listener.
        if (sbsGate.hasAccess() && config.getShareSolution().getEnabled()) {

            shareImageView.setOnClickListener(v -> {
                String term;
                String solutionUuid;

                // A solution passed in the "selectedSolution" extra takes priority. Otherwise the
                // solution last stored in BundleStore's Solution section is used, and if there is
                // none the tap only logs an error.
                MySolution mySolution = getIntent().getParcelableExtra("selectedSolution");

                if (mySolution != null) {
                    term = mySolution.getTerm();
                    solutionUuid = mySolution.getSolutionUuid();
                } else {
                    ApiResponse currentSolution = bundleStore.load(BundleStore.Section.Solution, ApiResponse.class);

                    if (currentSolution == null) {

                        Logger.e("Share got empty data");

                        return;
                    }

                    term = currentSolution.getData().getLabel();
                    solutionUuid = currentSolution.getData().getSolutionUuid();
                }

                analytics.trackShareFormula(term);
                shareSolution(solutionUuid);
            });
            shareImageView.setVisibility(View.VISIBLE);
        } else {
            shareImageView.setVisibility(View.GONE);
        }
    }

    private void setupPlusButton() {

        plusImageView = findViewById(R.id.plusImageView);

        // The listener is set whatever the access state. Only visibility changes later, so
        // onSubscriptionUpdate can show the button again without rewiring it.
        plusImageView.setOnClickListener(v -> {

            analytics.trackTapNewFormula("Plus");
            // Reopens home on the last saved tab code, or on the default tab's code if none was
            // saved.
            int type = preferences.getInt(AppConstants.lastHomeTabExtra, HomeTabsController.HomeTab.getDefault().getCode());
            HomeIntentFactory.relaunchHome(this, type);
        });

        if (!sbsGate.hasAccess()) {
            plusImageView.setVisibility(View.GONE);
            return;
        }

        plusImageView.setVisibility(View.VISIBLE);
    }

    private void shareSolution(String solutionUuid) {

        BranchUniversalObject buo = new BranchUniversalObject()
            .setTitle(config.getShareSolution().getLinkAppereance().getTitle())
            .setContentDescription(config.getShareSolution().getLinkAppereance().getContentDescription())
            .setContentImageUrl(config.getShareSolution().getLinkAppereance().getOgImage());
        // The web URL is the configured base with the UUID appended. For example, a base ending in
        // "/s/" and UUID "abc" give ".../s/abc".
        String webUrl = config.getShareSolution().getWebUrl() + solutionUuid;
        boolean fallbackIosToAppStore = config.getShareSolution().getFallbackIosToAppStore();
        boolean fallbackAndroidToStore = config.getShareSolution().getFallbackAndroidToStore();

        LinkProperties lp = new LinkProperties();
        lp.setFeature(config.getShareSolution().getLinkProperties().getFeature());
        lp.setCampaign(config.getShareSolution().getLinkProperties().getCampaign());
        lp.addControlParameter("$desktop_url", webUrl);

        // While a fallback flag is true, no platform URL is added for that platform. When it is
        // false, clicks on that platform are sent to the web URL.
        if (!fallbackIosToAppStore) {
            lp.addControlParameter("$ios_url", webUrl);
        }

        if (!fallbackAndroidToStore) {
            lp.addControlParameter("$android_url", webUrl);
        }

        // Both platforms get the same in-app path with the UUID as a query parameter.
        lp.addControlParameter("$ios_deeplink_path", "mathModule/sbsById?uuid=" + solutionUuid);
        lp.addControlParameter("$android_deeplink_path", "mathModule/sbsById?uuid=" + solutionUuid);

        // The callback does not check error. The shared text is the configured additional text, a
        // newline, then the generated url.
        buo.generateShortUrl(this, lp, (url, error) -> {
            String additionalShareText = config.getShareSolution().getLinkAppereance().getAdditionalShareText();
            final Intent sendIntent = new Intent();

            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, additionalShareText + "\n" + url);
            sendIntent.setType("text/plain");

            startActivity(Intent.createChooser(sendIntent, null));
        });
    }

    @Override
    protected void onResume() {

        super.onResume();

        // The tooltip is scheduled only for users with access and only while the helper reports it
        // has not been shown yet.
        if (sbsGate.hasAccess() && !tooltipHelper.isTooltipShown()) {
            handler.postDelayed(showTooltipRunnable, AUTO_SHOW_DELAY_MS);
        }
    }

    @Override
    protected void onPause() {

        super.onPause();

        // Removing the pending runnable keeps the tooltip from firing after the activity has left
        // the foreground.
        if (handler != null) {
            handler.removeCallbacks(showTooltipRunnable);
        }
    }

    /**
     * This runs on the main thread. Visibility follows the event's accessGranted flag rather than
     * a fresh sbsGate check, and only fragments that are currently resumed are asked to reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubscriptionUpdate(AccessManager.AccessChangedEvent accessChangedEvent) {

        plusImageView.setVisibility(accessChangedEvent.accessGranted ? View.VISIBLE : View.GONE);

        for (Fragment fragment : getSupportFragmentManager().getFragments()) {

            if (fragment instanceof SolutionPresenter.SolutionPresenterView && fragment.isResumed()) {
                ((SolutionPresenter.SolutionPresenterView) fragment).onReloaded();
            }
        }

    }

}
