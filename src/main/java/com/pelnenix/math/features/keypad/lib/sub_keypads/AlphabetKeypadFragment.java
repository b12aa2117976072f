/*
 * Builds the letter keypad. onCreateView inflates its layout and makes the fragment the click
 * listener of each of the 26 letter keys. Every tap then goes to the inherited onClick, which
 * turns the key's view id into a render request for the attached listener.
 */
package com.pelnenix.math.features.keypad.lib.sub_keypads;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.pelnenix.math.R;
import com.pelnenix.math.features.keypad.lib.KeyButton;

public class AlphabetKeypadFragment extends BaseKeypadFragment {
    /**
     * These are the view ids of the letter keys. Each must exist as a KeyButton in
     * fragment_alphabet_keypad, because the lookup result is used without a null check.
     */
    int[] keyIds = new int[]{
            R.id.a_latex, R.id.b_latex, R.id.c_latex, R.id.d_latex, R.id.e_latex, R.id.f_latex,
            R.id.g_latex, R.id.h_latex, R.id.i_latex, R.id.j_latex, R.id.k_latex,
            R.id.l_latex, R.id.m_latex, R.id.n_latex, R.id.o_latex, R.id.p_latex,
            R.id.q_latex, R.id.r_latex, R.id.s_latex, R.id.t_latex, R.id.u_latex,
            R.id.v_latex, R.id.w_latex, R.id.x_latex, R.id.y_latex, R.id.z_latex};

    public static AlphabetKeypadFragment newInstance() {
        return new AlphabetKeypadFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_alphabet_keypad, container, false);

        for (int keyId : keyIds) {
            KeyButton button = view.findViewById(keyId);
            button.setOnClickListener(this);
        }

        return view;
    }
}
