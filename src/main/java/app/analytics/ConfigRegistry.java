/*
 * Process-wide static store for loaded configs: one slot for the Foundation, and a map from string
 * keys to other config objects, which ConfigSync keys by class name. Values live until replaced,
 * and putting an existing key again overwrites it.
 */
package app.analytics;

import com.pelnenix.config.Foundation;

import java.util.HashMap;
import java.util.Map;

public class ConfigRegistry {

    public static final String CONFIG_DATA_KEY = "com.pelnenix.config.ConfigData";

    public static Object getConfigData() {
        return getValue(CONFIG_DATA_KEY);
    }

    private static Map<String, Object> objects = new HashMap<>();
    private static Foundation foundation;

    public static Foundation getFoundation() {
        return foundation;
    }

    public static void setFoundation(Object config) {
        // Casts on the way in, so a non-Foundation argument throws ClassCastException, and null
        // simply clears the slot.
        foundation = (Foundation)config;
    }

    public static void setConfigData(Object data) {
        putValue(CONFIG_DATA_KEY, data);
    }

    public static void putValue(String key, Object config) {
        objects.put(key, config);
    }

    public static Object getValue(String key) {
        return objects.get(key);
    }

}
