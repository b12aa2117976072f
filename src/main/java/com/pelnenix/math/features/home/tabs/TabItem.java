/*
 * Holds the id, label and icon resource of one home tab; HomeTabsController builds these to fill
 * each tab's custom view.
 */
package com.pelnenix.math.features.home.tabs;

public class TabItem {
    private int tabId;
    private String label;
    private int iconRes;

    TabItem(int tabId, String label, int iconRes) {
        this.tabId = tabId;
        this.label = label;
        this.iconRes = iconRes;
    }

    public String getLabel() {
        return label;
    }

    public int getTabId() {
        return tabId;
    }

    public int getIconRes() {
        return iconRes;
    }
}
