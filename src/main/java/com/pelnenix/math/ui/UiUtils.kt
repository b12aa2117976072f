@file:JvmName("UiUtils")
package com.pelnenix.math.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Context.VIBRATOR_SERVICE
import android.content.res.Resources
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/**
 * Send a vibrate to the device
 * @param context can be application does not require Activity based context
 */
@SuppressLint("MissingPermission")
fun vibrate(context: Context) {
    val v = context.getSystemService(VIBRATOR_SERVICE) as Vibrator
    // Vibrate for 100 milliseconds
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // VibrationEffect exists only on API 26 and later, so older devices take the long-duration
        // overload below with the same 100 ms.
        v.vibrate(VibrationEffect.createOneShot(100, VibrationEffect.DEFAULT_AMPLITUDE))
    } else {
        v.vibrate(100)
    }
}

/**
 * Uses the system display density, not the density of a Context; at density 2.0, 300 px rounds to
 * 150 dp.
 */
fun pxToDp(px: Float): Int {
    return Math.round(px / Resources.getSystem().displayMetrics.density)
}

fun dpToPx(dp: Float): Int {
    return Math.round(dp * Resources.getSystem().displayMetrics.density)
}
