/*
 * Picks the key with the highest count from an EnumMap of counters.
 */
package app.dialog.rating;

import java.util.EnumMap;
import java.util.Map;

/**
 * Default formatter: the name of the event counted most often, or null when nothing was counted.
 */
public class DominantEnumResolver implements EnumMapFormatter {

    @Override
    public String format(EnumMap eventCounter) {
        if (eventCounter == null) {
            return null;
        }
        Object dominant = null;
        int max = 0;
        for (Object entry : eventCounter.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) entry;
            // Values must be Integer; the cast unboxes each count.
            int count = (Integer) e.getValue();
            // Strictly greater, so ties keep the earlier key in the map's key order and counts of
            // zero or below never win; with keys declared A, B, C, {A=2, B=5, C=5} gives B.
            if (count > max) {
                max = count;
                dominant = e.getKey();
            }
        }
        return dominant == null ? null : dominant.toString();
    }
}
