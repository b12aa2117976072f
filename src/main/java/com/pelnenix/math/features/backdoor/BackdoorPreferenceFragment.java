/*
 * Preference screen behind the backdoor menu, built from two XML files. It shows the build
 * version, offers a test trigger for the rate-app popup, refreshes the options menu when the
 * environment changes, and locks the environment choice while a user is logged in.
 */
package com.pelnenix.math.features.backdoor;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.math.analytics.LocalRateUsManager;

import com.pelnenix.math.R;
import com.pelnenix.math.app.MathApplication;
import com.pelnenix.math.utils.AppVersion;
import com.pelnenix.sdk.auth.UserService;

import javax.inject.Inject;

public class BackdoorPreferenceFragment extends PreferenceFragmentCompat {

    @Inject
    UserService userService;
    @Inject
    LocalRateUsManager rateAppDialogHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection has to come before super.onCreate, because PreferenceFragmentCompat.onCreate
        // calls onCreatePreferences, which reads userService.
        MathApplication.getSharedComponent().injectBackdoor(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pelnenix_preferences);
        addPreferencesFromResource(R.xml.iap_preferences);

        // Both keys must exist in one of the two XML files, or findPreference returns null and
        // this call throws.
        findPreference(getString(R.string.pref_build_info_key)).setSummary(AppVersion.getVersionString());

        findPreference(getString(R.string.test_rate_app_dialog_pref_key)).setOnPreferenceClickListener(preference -> {
            rateAppDialogHelper.showRatePopupForBackdoor(getActivity());
            // Returning false leaves the click unconsumed, so the preference's default click
            // handling still runs.
            return false;
        });

        Preference envPref = findPreference(getString(R.string.pref_environment_key));
        envPref.setOnPreferenceChangeListener((preference, newValue) -> {
            // trigger a menu refresh
            getActivity().invalidateOptionsMenu();
            // Returning true accepts the new value so it is stored.
            return true;
        });

        // Checked only when the screen is built; logging in or out later does not re-enable or
        // disable the preference.
        if(userService.isLoggedIn()) {
            envPref.setEnabled(false);
        }
    }
}
