/*
 * Builds the inequality keypad of four comparison keys: less than, greater than and their or-equal
 * forms. Each is wired to the inherited onClick, which builds a render request from the key's id.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.KeyButton;

public class InequalityKeypadFragment extends BaseKeypadFragment {
    int[] keyIds = new int[]{
            R.id.smaller_than_latex, R.id.greater_than_latex, R.id.smaller_than_or_equals_to_latex,
            R.id.greater_than_or_equals_to_latex};


    public static InequalityKeypadFragment newInstance() {
        return new InequalityKeypadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inequality_keypad, container, false);

        // Keys left out of keyIds stay inert even if they are in the layout. Each listed id must
        // be found, or the call below throws.
        for (int keyId : keyIds) {
            KeyButton button = view.findViewById(keyId);
            button.setOnClickListener(this);
        }

        return view;
    }
}
