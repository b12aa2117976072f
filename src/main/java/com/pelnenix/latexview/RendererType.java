/*
 * Lists the two renderer choices, each with a key, a display name and an optional type parameter;
 * the constructor derives two flags from these values, which the getters expose.
 */
package com.pelnenix.latexview;

public enum RendererType {
    WEBVIEW_KATEX("katex", "Katex", "type=katex"),
    LIQUID_CORE_KATEX_WEBVIEW("liquidcore_katex_webview", "LiquidCore WebView", null);

    private final String key;
    private final String displayName;
    private final String typeParam;
    /**
     * True only when typeParam is non-null, so WEBVIEW_KATEX has it and LIQUID_CORE_KATEX_WEBVIEW
     * does not.
     */
    private boolean hasTypeParam = false;
    private boolean isLiquidCoreFlag = false;

    RendererType(String key, String displayName, String typeParam) {
        this.key = key;
        this.displayName = displayName;
        this.typeParam = typeParam;

        if (this.typeParam != null) {
            this.hasTypeParam = true;
        }

        // The flag follows the key string, so only LIQUID_CORE_KATEX_WEBVIEW gets it, and changing
        // that key would clear it.
        if (key.equals("liquidcore_katex_webview")) {
            isLiquidCoreFlag = true;
        }
    }

    public String getKey() {
        return this.key;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public String getTypeParam() {
        return this.typeParam;
    }

    public boolean isLiquidCore() {return this.isLiquidCoreFlag;}

    public boolean hasType() {
        return this.hasTypeParam;
    }

    /**
     * String conversion yields the display name, for example "Katex" rather than WEBVIEW_KATEX.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
