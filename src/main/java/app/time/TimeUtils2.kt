/*
 * Static helpers returning the current epoch time and the whole-day difference between two
 * millisecond timestamps.
 */
package app.time

import java.util.concurrent.TimeUnit

class TimeUtils2 {
    companion object {
        fun now(): Long {
            return System.currentTimeMillis()
        }

        fun daysBetween(start: Long, end: Long): Int {
            if (start.toInt() == 0) return 0
            return diffInUnit(start, end, TimeUnit.DAYS).toInt()
        }

        private fun diffInUnit(start: Long, end: Long, unit: TimeUnit): Long {
            // convert truncates toward zero, so 47 hours yields 1 day.
            return unit.convert(end - start, TimeUnit.MILLISECONDS)
        }
    }
}
