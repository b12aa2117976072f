/*
 * Turns trigger-event counts into a trigger name: the string of SBS_VIEWED_AND_CLOSED when its
 * count is exactly 2, otherwise null.
 */
package app.math.analytics;

import app.dialog.rating.EnumMapFormatter;

import java.util.EnumMap;

public class ViewedAndClosedPolicy implements EnumMapFormatter<TriggerEvent> {

  private static final int VIEWED_AND_CLOSED_THRESHOLD = 2;

  @Override
  public String format(EnumMap<TriggerEvent, Integer> stats) {
    if (stats != null) {
      Integer actualValue = stats.get(TriggerEvent.SBS_VIEWED_AND_CLOSED);
      int requiredValue = VIEWED_AND_CLOSED_THRESHOLD;

      // The Integer is unboxed against the int, so this compares values; a count of 1 or 3, or a
      // missing key, falls through to null.
      if (actualValue != null && actualValue == requiredValue) {
        return TriggerEvent.SBS_VIEWED_AND_CLOSED.toString();
      }
    }

    return null;
  }
}
