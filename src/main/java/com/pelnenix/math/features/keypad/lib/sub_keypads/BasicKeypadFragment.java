/*
 * Builds the main keypad of letters, digits, operators, brackets, arrows and the delete key.
 * onCreateView inflates the basic layout and makes the fragment the click listener of each listed
 * key. The inherited onClick then maps the key id to a render request.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.KeyButton;

public class BasicKeypadFragment extends BaseKeypadFragment {
    /**
     * Every id here must name a KeyButton in fragment_basic_keypad, because the findViewById
     * result is used without a null check. delete_latex is the one id that the inherited onClick
     * routes to a different listener method.
     */
    int[] keyIds = new int[]{
            R.id.a_latex, R.id.b_latex, R.id.c_latex, R.id.x_latex, R.id.y_latex, R.id.z_latex, R.id.e_latex, R.id.delete_latex,
            R.id.power_latex, R.id.sqrt_latex, R.id.pi_latex, R.id.dot_latex, R.id.equal_latex,
            R.id.times_latex, R.id.divided_latex, R.id.in_latex, R.id.log_latex, R.id.plus_latex,
            R.id.minus_latex, R.id.left_bracket_latex, R.id.right_bracket_latex, R.id.left_arrow_latex, R.id.right_arrow_latex,
            R.id.num0_latex, R.id.num1_latex,
            R.id.num2_latex, R.id.num3_latex, R.id.num4_latex, R.id.num5_latex, R.id.num6_latex,
            R.id.num7_latex, R.id.num8_latex, R.id.num9_latex};


    public static BasicKeypadFragment newInstance() {
        return new BasicKeypadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_basic_keypad, container, false);

        for (int keyId : keyIds) {
            KeyButton button = view.findViewById(keyId);
            button.setOnClickListener(this);
        }

        return view;
    }
}
