/*
 * Lets a touch helper report both short and long taps on a row to one listener.
 */
package com.pelnenix.math.features.mysolutions;

import android.view.View;

/**
 * Taps on a row of a RecyclerView, with the row's adapter position (see RecyclerTouchListener).
 */
public interface RecyclerClickListener {
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
