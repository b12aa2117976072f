/*
 * Three presentation styles with the fixed numbers 1 to 3 used in JSON; fromInt returns Normal for
 * any other number, for example 0 or 4.
 */
package com.pelnenix.sdk.kermit;

public enum PresentationStyle {
    Normal(1), FullScreenModal(2), FormSheetModal(3);

    private int value = -1;

    PresentationStyle(int v) {
        this.value = v;
    }

    public static PresentationStyle fromInt(int v) {
        for (PresentationStyle value : values()) {
            if (value.getInt() == v) {
                return value;
            }
        }
        return Normal;
    }

    public int getInt() {
        return value;
    }

}
