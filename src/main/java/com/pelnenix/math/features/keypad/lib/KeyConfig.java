/*
 * Holds one key's display settings: a label, hint, sub-label, color resource and style resource
 * fixed at construction, plus enabled and selected flags that start as true and false and change
 * through setters that return this for chaining.
 */
package com.pelnenix.math.features.keypad.lib;

import androidx.annotation.StyleRes;
import androidx.annotation.DrawableRes;

class KeyConfig {

    private String label;
    private String hint;
    private @DrawableRes
    int color;
    private String subLabel;
    private @StyleRes
    int styleRes;
    private boolean enabled = true;
    private boolean selected = false;

    /**
     * Only the five passed values are set here; the two flags keep their defaults.
     */
    public KeyConfig(String label, String hint, @DrawableRes int color, String subLabel, @StyleRes int styleRes) {
        this.label = label;
        this.hint = hint;
        this.color = color;
        this.subLabel = subLabel;
        this.styleRes = styleRes;
    }

    public int getStyleRes() {
        return styleRes;
    }

    public String getLabel() {
        return label;
    }

    public @DrawableRes
    int getColor() {
        return color;
    }

    public String getSubLabel() {
        return subLabel;
    }

    public String getHint() {
        return hint;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public KeyConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public KeyConfig setSelected(boolean selected) {
        this.selected = selected;
        return this;
    }
}
