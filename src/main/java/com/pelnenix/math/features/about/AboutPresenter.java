/*
 * Builds the About screen on a given activity: it sets the layout, fills the privacy-and-terms
 * label, wires three rows to navigation intents and shows the version. Config decides whether an
 * "update" marker follows the privacy text and whether build details are shown.
 */
package com.pelnenix.math.features.about;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelnenix.config.ConfigData;
import com.pelnenix.math.R;
import com.pelnenix.math.features.home.HomeIntentFactory;
import com.pelnenix.math.utils.AppVersion;

import javax.inject.Inject;

public class AboutPresenter {

    private final ConfigData config;
    private final HomeIntentFactory homeNavigator;

    @Inject
    public AboutPresenter(ConfigData config, HomeIntentFactory homeNavigator) {
        this.config = config;
        this.homeNavigator = homeNavigator;
    }

    /**
     * setContentView must run first, because every findViewById call below searches the layout it
     * installs.
     */
    public void bindView(Activity activity) {
        activity.setContentView(R.layout.about_activity);

        View privacyAndTermsView = activity.findViewById(R.id.privacyAndTermsAboutSectionView);
        View licenses = activity.findViewById(R.id.licensesAboutSectionView);
        View rateContainer = activity.findViewById(R.id.rateAboutSectionView);
        TextView version = activity.findViewById(R.id.aboutVersionTextView);
        TextView gitInfoTextView = activity.findViewById(R.id.aboutGitInfoTextView);

        // set privacy and terms section
        TextView privacyAndTermsTextView = privacyAndTermsView.findViewById(R.id.about_text_view);
        // A boxed Boolean that may be null, and null counts as "no update" at the check below.
        Boolean privacyAndTermsUpdates = config.getIsPrivacyAndTermsAreUpdated();
        String privacyAndTerms = activity.getString(R.string.about_privacy_and_terms);
        SpannableStringBuilder builder = new SpannableStringBuilder();

        if (privacyAndTermsUpdates != null && privacyAndTermsUpdates.booleanValue()) {
            SpannableString updateText = new SpannableString(activity.getString(R.string.update));
            // Colours every character of the update word, from 0 to its length, red. The
            // exclusive-exclusive flag keeps text appended around it from taking the colour.
            updateText.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.red_D3332A)), 0, updateText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With an update the text reads as the privacy label, a space, then the red update
            // word; without one it is the plain label.
            builder.append(privacyAndTerms);
            builder.append(" ");
            builder.append(updateText);
        } else {
            builder.append(privacyAndTerms);
        }
        privacyAndTermsTextView.setText(builder);
        // Each listener asks homeNavigator for a fresh intent at click time and starts it from the
        // same activity.
        privacyAndTermsView.setOnClickListener(v -> activity.startActivity(homeNavigator.createTosIntent()));
        licenses.setOnClickListener(v -> activity.startActivity(homeNavigator.createLicensesIntent()));
        rateContainer.setOnClickListener(v -> activity.startActivity(homeNavigator.createMarketIntent()));
        version.setText(AppVersion.getVersionName());

        // The git info view is filled only when the config test flag is on; otherwise it keeps
        // whatever the layout gave it.
        if (Boolean.valueOf(config.getConfigTestEnabled().booleanValue()).booleanValue()) {
            gitInfoTextView.setText(AppVersion.getVersionString());
        }
    }
}
