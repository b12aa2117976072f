/*
 * Builds the functions keypad of roots, absolute value, logarithms, exponent, factorial and
 * trigonometric keys. The fragment is made the click listener of each key, so the inherited
 * onClick turns a tap into a render request for the attached listener.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.KeyButton;

public class FunctionsKeypadFragment extends BaseKeypadFragment {
    /**
     * There are thirteen ids, each expected as a KeyButton in fragment_functions_keypad. Only
     * these keys of the layout get a listener.
     */
    int[] keyIds = new int[]{
            R.id.sqrt_latex, R.id.nthsqrt_latex, R.id.absolute_latex, R.id.in_latex, R.id.log_latex, R.id.exponent_latex,
            R.id.factorial_latex, R.id.sinus_latex, R.id.cosinus_latex, R.id.tangen_latex, R.id.asinus_latex, R.id.acosinus_latex, R.id.atangen_latex};


    public static FunctionsKeypadFragment newInstance() {
        return new FunctionsKeypadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_functions_keypad, container, false);

        for (int keyId : keyIds) {
            KeyButton button = view.findViewById(keyId);
            button.setOnClickListener(this);
        }

        return view;
    }
}
