package com.dalterio.module.exit.model;

/**
 * One function entry of the normal exit dialog. The config gives it a title (shown as its name),
 * a content (the address of its icon) and the url it opens.
 */
public class ExitItem {
    private String name;
    private String iconUrl;
    private String url;

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setContent(String content) {
        this.iconUrl = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
