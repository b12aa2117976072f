/*
 * Builds the calculus keypad with two keys, derivative and definite integral. The fragment is
 * registered as their click listener, so taps reach the inherited onClick and become render
 * requests.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.KeyButton;

public class CalculusKeypadFragment extends BaseKeypadFragment {
    int[] keyIds = new int[]{
            R.id.derivative_latex, R.id.definite_integral_latex};


    public static CalculusKeypadFragment newInstance() {
        return new CalculusKeypadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calculus_keypad, container, false);

        // Each key is looked up in the freshly inflated view; an id missing from the layout would
        // make setOnClickListener throw.
        for (int keyId : keyIds) {
            KeyButton button = view.findViewById(keyId);
            button.setOnClickListener(this);
        }

        return view;
    }
}
