// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.ui;

import android.graphics.drawable.Drawable;

/** Supplies the drawable shown in a cell while it loads. */
public interface GiphyLoadingProvider {
    Drawable getLoadingDrawable(int index);
}
