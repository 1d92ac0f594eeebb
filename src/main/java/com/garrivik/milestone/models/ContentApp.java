/*
 * Plain holder for a content app's id, name, two icon values and the url used to create content,
 * with a getter and setter for each field; nothing is checked, and each value is null until set.
 */
package com.garrivik.milestone.models;

/**
 * A web app that can create post content.
 */
public class ContentApp {
    private String id;
    private String name;
    private String icon;
    private String themeIcon;
    private String contentCreationUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getThemeIcon() {
        return themeIcon;
    }

    /**
     * Returned as stored; nothing here checks that it is a well-formed url.
     */
    public String getContentCreationUrl() {
        return contentCreationUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setThemeIcon(String themeIcon) {
        this.themeIcon = themeIcon;
    }

    public void setContentCreationUrl(String contentCreationUrl) {
        this.contentCreationUrl = contentCreationUrl;
    }
}
