/*
 * The base class for the onboarding pages. It gives them an injected UserService and an optional
 * analytics tracker that the activity can set. It also reads and writes the shared preference flag
 * that makes OnboardingActivity skip straight to home.
 */
package com.pelnenix.math.features.onboarding.pages;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.pelnenix.math.features.onboarding.OnboardingActivity;
import com.pelnenix.math.features.onboarding.OnboardingAnalytics;
import com.pelnenix.sdk.auth.UserService;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

public class OnboardingPageFragment extends Fragment {

    /**
     * This is package-private so the members injector can write it; it is filled in onAttach,
     * before the page builds its view.
     */
    @Inject
    UserService userService;
    @Nullable
    protected OnboardingAnalytics onboardingAnalytics;

    public void setOnboardingAnalytics(OnboardingAnalytics onboardingAnalytics) {
        this.onboardingAnalytics = onboardingAnalytics;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Injection runs after super.onAttach, so userService is set before onCreateView uses it.
        AndroidSupportInjection.inject(this);
    }

    public boolean hasOpenedHomeActivity() {
        return PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(OnboardingActivity.OPEN_HOME_ACTIVITY_KEY, false);
    }

    public void markHomeActivityOpened() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
        editor.putBoolean(OnboardingActivity.OPEN_HOME_ACTIVITY_KEY, true);
        // apply() writes to disk in the background but updates the in-memory value at once, so a
        // later read in this process sees true.
        editor.apply();
    }
}
