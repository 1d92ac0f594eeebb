/*
 * Mutable model of one option with display text, a description, a current selection flag and a
 * default selection flag. Every field is set by the constructor and stays replaceable through
 * setters.
 */
package com.garrivik.milestone.home.groups.models;

public final class AccessOption {
    private boolean defaultSelected;
    private String description;

    private boolean selected;
    private String text;

    public final boolean getDefaultSelected() {
        return this.defaultSelected;
    }

    public final void setDefaultSelected(boolean defaultSelected) {
        this.defaultSelected = defaultSelected;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        this.text = text;
    }

    /**
     * Argument order differs from field order: text, description, selected, then defaultSelected,
     * so swapping the two booleans still compiles without any warning.
     */
    public AccessOption(String text, String description, boolean selected, boolean defaultSelected) {
        this.text = text;
        this.description = description;
        this.selected = selected;
        this.defaultSelected = defaultSelected;
    }
}
