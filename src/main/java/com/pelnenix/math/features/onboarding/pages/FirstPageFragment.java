/*
 * The first onboarding page: a fragment that only inflates its own layout and takes its services
 * and shared flag helpers from the base page class.
 */
package com.pelnenix.math.features.onboarding.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelnenix.math.R;

public class FirstPageFragment extends OnboardingPageFragment {

    public static FirstPageFragment newInstance() {
        return new FirstPageFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the pager adds the returned view to its container itself.
        return inflater.inflate(R.layout.fragment_first_onboarding, container, false);
    }
}
