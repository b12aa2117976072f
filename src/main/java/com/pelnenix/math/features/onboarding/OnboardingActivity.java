/*
 * Runs a three-page swipeable onboarding flow, or goes straight to HomeActivity when a stored
 * preference flag says onboarding is already done. When the flag is false, onCreate builds the
 * page fragments, hands them to a ViewPager through the inner adapter and listens for page
 * changes. The listener keeps currentPosition in step with the pager, which lets onBackPressed
 * step back one page, and it reports each selected page to the onboarding analytics. A completed
 * purchase also leads to HomeActivity.
 */
package com.pelnenix.math.features.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.analytics.ConfigRegistry;

import com.pelnenix.config.ConfigData;
import com.pelnenix.featureconfiguration.FeatureConfiguration;
import com.pelnenix.math.R;
import com.pelnenix.math.base.BaseActivity;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.onboarding.pages.FirstPageFragment;
import com.pelnenix.math.features.onboarding.pages.OnboardingPageFragment;
import com.pelnenix.math.features.onboarding.pages.SecondPageFragment;
import com.pelnenix.math.features.onboarding.pages.ThirdPageFragment;
import com.pelnenix.sdk.analytics.AnalyticsService;
import com.pelnenix.sdk.iap.PurchaseCallbacks;
import com.rd.PageIndicatorView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class OnboardingActivity extends BaseActivity implements PurchaseCallbacks {

    private static final String TEST_USER_ALLOCATION_KEY = "test_user_allocation";
    /**
     * Preference key shared with the page fragments, which set it to true when the user acts on
     * the last page; true makes onCreate skip onboarding.
     */
    public static final String OPEN_HOME_ACTIVITY_KEY = "openHomeActivity";

    /**
     * buildPages inserts at these indexes, and trackPageView and onBackPressed compare against
     * them, so they must stay 0, 1 and 2 in order.
     */
    private static final int PAGE_FIRST_INDEX = 0;
    private static final int PAGE_SECOND_INDEX = 1;
    private static final int PAGE_THIRD_INDEX = 2;

    private PageIndicatorView pageIndicatorView;
    private ViewPager viewPager;
    private List<Fragment> pages;
    private int currentPosition;

    /**
     * Only the third page receives the analytics object. Inserting at an explicit index works here
     * only because each index equals the list's current size.
     */
    private List<Fragment> buildPages() {
        List<Fragment> pages = new ArrayList<>();
        pages.add(PAGE_FIRST_INDEX, FirstPageFragment.newInstance());
        pages.add(PAGE_SECOND_INDEX, SecondPageFragment.newInstance());
        OnboardingPageFragment thirdPage = ThirdPageFragment.newInstance();
        thirdPage.setOnboardingAnalytics(onboardingAnalytics);
        pages.add(PAGE_THIRD_INDEX, thirdPage);
        return pages;
    }

    @VisibleForTesting
    public static void setOpenHomeActivity(Context context, boolean value) {
        // commit() finishes the write before it returns, so a test can start the activity right
        // afterwards and see the value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(OPEN_HOME_ACTIVITY_KEY, value).commit();
    }

    /**
     * Checks whether onboarding was already passed and HomeActivity should be opened directly.
     *
     * @return the stored "openHomeActivity" flag, false if it was never set.
     */
    private boolean shouldOpenHomeActivity() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean(OPEN_HOME_ACTIVITY_KEY, false);
    }

    @Override
    protected void inject() {
        AndroidInjection.inject(this);
    }

    @Override
    public void onBackPressed() {
        // For example, on index 2 Back scrolls to index 1, and on index 0 the default Back
        // behaviour leaves onboarding.
        if (currentPosition == PAGE_FIRST_INDEX) {
            super.onBackPressed();
        } else if (currentPosition > PAGE_FIRST_INDEX) {
            // The pre-decrement stores the new index and passes it to the pager; onPageSelected
            // then stores the same value again.
            viewPager.setCurrentItem(--currentPosition, true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this branch is taken, no layout is set and no pager is built, so the page fields
        // stay null in this instance.
        if (shouldOpenHomeActivity()) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        } else {
            setDialogEnabled(true);
            // The variant is only read and tracked when the config enables feature configuration;
            // the registry's object must be a ConfigData for this cast.
            if (((ConfigData) ConfigRegistry.getConfigData()).getIsFeatureConfigurationEnabled()) {
                onboardingAnalytics.trackVariantServed(featureConfiguration.getVariation(TEST_USER_ALLOCATION_KEY));
            }
            // This must run before setContentView, because requestWindowFeature is rejected once
            // content has been added.
            hideWindowChrome();

            setContentView(R.layout.activity_onboarding);

            viewPager = findViewById(R.id.viewPager);
            pageIndicatorView = findViewById(R.id.pageIndicatorView);

            pages = buildPages();
            OnboardingActivity.OnboardingPagerAdapter pagerAdapter = new OnboardingActivity.OnboardingPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    pageIndicatorView.onPageSelected(position);
                    currentPosition = position;
                    trackPageView(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            });
        }
    }

    private void hideWindowChrome() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void onAccountConfirmation() {

    }

    @Override
    public void onPurchaseCancelled() {
        // NO-OP
    }

    @Override
    public void onPurchaseCompleted() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    /**
     * It returns the prebuilt fragments from pages rather than creating one per call, so each page
     * is the instance that buildPages configured.
     */
    private class OnboardingPagerAdapter extends FragmentStatePagerAdapter {
        OnboardingPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            return pages.get(position);
        }
    }

    private void trackPageView(int position) {
        // Positions outside 0 to 2 fall through to the default branch and send nothing.
        if (onboardingAnalytics == null) {
            return;
        }
        switch (position) {
            case PAGE_FIRST_INDEX:
                onboardingAnalytics.trackFirstPageView();
                break;
            case PAGE_SECOND_INDEX:
                onboardingAnalytics.trackSecondPageView();
                break;
            case PAGE_THIRD_INDEX:
                onboardingAnalytics.trackLastPageView();
                break;
            default:
                // NO-OP
        }
    }

    /**
     * These fields are package-private so the members injector in this package can assign them
     * directly.
     */
    @Inject
    OnboardingAnalytics onboardingAnalytics;
    @Inject
    AnalyticsService analyticsService;
    @Inject
    FeatureConfiguration featureConfiguration;
}
