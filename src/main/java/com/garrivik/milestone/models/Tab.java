package com.garrivik.milestone.models;

/**
 * A tab of the spot home: its type and the string and drawable resources of its label.
 */
public class Tab {
    private int tabType;
    private int tabName;
    private int tabDrawabale;

    public int getTabType() {
        return tabType;
    }

    public int getTabName() {
        return tabName;
    }

    public int getTabDrawabale() {
        return tabDrawabale;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setTabName(int tabName) {
        this.tabName = tabName;
    }

    public void setTabDrawabale(int tabDrawabale) {
        this.tabDrawabale = tabDrawabale;
    }
}
