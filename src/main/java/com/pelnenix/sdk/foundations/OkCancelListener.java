package com.pelnenix.sdk.foundations;

/**
 * A listener used to know which button of the OkCancelDialog was pressed
 */
public interface OkCancelListener {
    public final static int BUTTON_POSITIVE = 0;
    public final static int BUTTON_NEGATIVE = 1;

    /**
     * result is BUTTON_POSITIVE (0) or BUTTON_NEGATIVE (1), not the DialogInterface button
     * constants.
     */
    void onResult(int requestCode, int result);
}
