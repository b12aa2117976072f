/*
 * Fades the view to fully transparent over animDuration milliseconds, then sets it INVISIBLE when
 * the animation ends.
 */
package com.pelnenix.sdk.utils;

import android.view.View;

public class AnimationUtils {

    public static void hideView(final View view, int animDuration) {
        view.animate().setDuration(animDuration).alpha(0f).withEndAction(() -> view.setVisibility(View.INVISIBLE)).start();
    }
}
