package com.garrivik.milestone.views.custom.autolink;

/**
 * The kind of text an AutoLinkMatch found.
 */
public enum AutoLinkMode {
    MODE_URL
}
