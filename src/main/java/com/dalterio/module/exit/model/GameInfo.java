package com.dalterio.module.exit.model;

/**
 * One game of the recommend exit dialog. The config gives it a title (its name), a content (its
 * kind, shown under the name), an icon address, the url it opens and its target (the package).
 */
public class GameInfo {
    private String name;
    private String type;
    private String iconUrl;
    private String url;
    private String target;

    public String getName() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    public String getType() {
        return type;
    }

    public void setContent(String content) {
        this.type = content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIcon(String icon) {
        this.iconUrl = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
