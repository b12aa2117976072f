package com.pelnenix.math.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A number picker of 1 to 6 (matrix rows or columns) that reports each new value to its callback.
 */
public class PelnenixNumberPicker extends NumberPicker {
    static final int MIN_VALUE = 1;
    static final int MAX_VALUE = 6;

    public interface Callback {
        void onValueSelected(int value);
    }

    public PelnenixNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinValue(MIN_VALUE);
        setMaxValue(MAX_VALUE);
        setWrapSelectorWheel(false);
    }

    public void setCallback(Callback callback) {
        setOnValueChangedListener((picker, oldValue, newValue) -> callback.onValueSelected(newValue));
    }
}
