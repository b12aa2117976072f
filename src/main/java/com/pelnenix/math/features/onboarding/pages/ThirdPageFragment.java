/*
 * The last onboarding page, whose four tappable views decide where the user goes next.
 * onCreateView inflates the layout, sends all four taps to onClick, and shows the next ViewFlipper
 * child when a session is logged in or refreshing. onClick sets the home flag, tracks the tap if a
 * tracker was set, and then opens home, shows the subscription paywall as a dialog, or starts
 * sign-in. The sign-in result returns to onActivityResult, which opens home only on success.
 */
package com.pelnenix.math.features.onboarding.pages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.home.HomeActivity;
import com.pelnenix.math.features.home.HomeIntentFactory;
import com.pelnenix.sdk.auth.AuthenticateActivity;
import com.pelnenix.sdk.iap.IAPPaywallConfiguration;
import com.pelnenix.sdk.iap.IAPPaywallFragment;
import com.pelnenix.sdk.iap.IAPPaywallStrings;

public class ThirdPageFragment extends OnboardingPageFragment implements View.OnClickListener {

    /**
     * This request code ties the sign-in launch to onActivityResult, which opens home only when
     * this code comes back with RESULT_OK.
     */
    private static final int REQUEST_SIGN_IN = 100;

    public static ThirdPageFragment newInstance() {
        return new ThirdPageFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_third_onboarding, container, false);
        bindClickListeners(view);
        // A session that is still refreshing counts the same as logged in, so it already shows the
        // next ViewFlipper child.
        if (userService.isRefreshing() || userService.isLoggedIn()) {
            ViewFlipper viewFlipper = view.findViewById(R.id.viewFlipper);
            viewFlipper.showNext();
        }
        return view;
    }

    /**
     * All four views must exist in the layout; if one is missing, findViewById returns null and
     * setting its listener throws.
     */
    private void bindClickListeners(View view) {
        Button continueButton = view.findViewById(R.id.continueButton);
        continueButton.setOnClickListener(this);

        Button promoTextView = view.findViewById(R.id.promoTextView);
        promoTextView.setOnClickListener(this);

        TextView signInTextView = view.findViewById(R.id.signInTextView);
        signInTextView.setOnClickListener(this);

        TextView crownTextView = view.findViewById(R.id.skipTextView);
        crownTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This runs before the switch, so any tap here, including opening the paywall or starting
        // sign-in, makes the next launch skip onboarding.
        markHomeActivityOpened();
        switch (view.getId()) {
            case R.id.continueButton:
                // Continue opens home without sending an analytics event, while the skip view
                // tracks a dismiss tap first.
                startActivity(new Intent(getContext(), HomeActivity.class));
                getActivity().finish();
                break;
            case R.id.promoTextView:
                if (this.onboardingAnalytics != null) {
                    this.onboardingAnalytics.trackButtonTap();
                }
                // The paywall is shown in the activity's fragment manager, so this onboarding page
                // stays open underneath it.
                IAPPaywallFragment.newInstance(new IAPPaywallConfiguration("Math menu", new IAPPaywallStrings(getString(R.string.get_subs_title), getString(R.string.sub_modal_secondary_title), getString(R.string.understand_the_how_and_why_for_every_problem), getString(R.string.get_step_by_step_explanations_for_each_part_of_the_solution), getString(R.string.sub_modal_btn_continue), "", getString(R.string.missing_membership_dlg_message), getString(R.string.sub_modal_sign_in_promotion), getString(R.string.sub_modal_sign_up_promotion)))).show(getActivity().getSupportFragmentManager(), "Math menu");
                break;
            case R.id.signInTextView:
                if (this.onboardingAnalytics != null) {
                    this.onboardingAnalytics.trackSignInTap();
                }
                Intent signIn = HomeIntentFactory.createSignInIntent(getActivity(), AuthenticateActivity.AuthMode.SIGNIN, false);
                // Because the fragment starts the activity itself, the result comes back to this
                // fragment's onActivityResult with REQUEST_SIGN_IN.
                startActivityForResult(signIn, REQUEST_SIGN_IN);
                break;
            case R.id.skipTextView:
                if (this.onboardingAnalytics != null) {
                    this.onboardingAnalytics.trackDismissTap();
                }
                startActivity(new Intent(getContext(), HomeActivity.class));
                getActivity().finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The flag is set for every result. For example, a sign-in that returns without RESULT_OK
        // leaves the user on this page, but the next launch still goes straight home.
        markHomeActivityOpened();
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SIGN_IN) {
            startActivity(new Intent(getContext(), HomeActivity.class));
            getActivity().finish();
        }
    }
}
