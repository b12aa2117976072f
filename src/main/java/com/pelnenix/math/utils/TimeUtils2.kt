/*
 * Turns two millisecond timestamps into whole elapsed seconds, truncated: start 1500 and end 4200
 * give "2".
 */
package com.pelnenix.math.utils

import java.util.concurrent.TimeUnit

object TimeUtils2 {
@JvmStatic
fun elapsedSecondsString(start: Long, end: Long): String =
    TimeUnit.MILLISECONDS.toSeconds(end - start).toString()
}
