/*
 * Formats a count per enum constant into a single string.
 */
package app.dialog.rating;

import java.util.EnumMap;

public interface EnumMapFormatter<E extends Enum<E>> {

  public String format(EnumMap<E, Integer> eventCounter);

}
