/*
 * Reports whether a string contains a dollar sign, treating null or empty input as containing
 * none.
 */
package com.pelnenix.math.features.sbs;

import android.text.TextUtils;

public final class DollarSignUtils {

    public static boolean containsDollarSign(String inputString) {
        return !TextUtils.isEmpty(inputString) && inputString.indexOf(DollarSignConstants.DOLLAR_SIGN) != -1;
    }
}
