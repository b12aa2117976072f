package com.pelnenix.math.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.pelnenix.math.R;

/** Tints a radio button or check box: the app's orange when checked, grey otherwise. */
public final class ButtonTintHelper {
    private ButtonTintHelper() {
    }

    public static void applyTint(Context context, CompoundButton button) {
        ColorStateList tint = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{ContextCompat.getColor(context, R.color.pelnenixOrange),
                        ContextCompat.getColor(context, R.color.pelnenixGrey)});
        CompoundButtonCompat.setButtonTintList(button, tint);
    }
}
