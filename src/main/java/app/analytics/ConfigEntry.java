/*
 * Mutable holder of one config item's key, type and value strings.
 */
package app.analytics;

public class ConfigEntry {

    public String key;

    public String type;

    public String value;
}
