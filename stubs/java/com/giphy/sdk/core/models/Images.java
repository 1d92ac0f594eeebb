// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.core.models;

/** The renditions of a media item; only the fixed-width one is used. */
public class Images {
    private final Image fixedWidth;

    public Images(Image fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    public Image getFixedWidth() {
        return fixedWidth;
    }
}
