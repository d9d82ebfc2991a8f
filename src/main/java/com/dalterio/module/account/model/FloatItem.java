package com.dalterio.module.account.model;

/**
 * A configurable side-menu entry: its kind (itemName, e.g. "kf_display"), label, icons and the
 * page it opens.
 */
public class FloatItem {
    public String itemName;
    public String showName;
    public String iconUrl;
    public String selectedIconUrl;
    public String targetUrl;

    public FloatItem() {
    }

    public FloatItem(String itemName, String showName, String iconUrl, String selectedIconUrl, String targetUrl) {
        this.itemName = itemName;
        this.showName = showName;
        this.iconUrl = iconUrl;
        this.selectedIconUrl = selectedIconUrl;
        this.targetUrl = targetUrl;
    }
}
