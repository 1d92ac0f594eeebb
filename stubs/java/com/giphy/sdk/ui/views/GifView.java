// Stand-in for the Giphy UI SDK (com.giphy.sdk:ui, not served; an outside service): only the members the app calls.
package com.giphy.sdk.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** A view that shows one media item. */
public class GifView extends ImageView {
    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
