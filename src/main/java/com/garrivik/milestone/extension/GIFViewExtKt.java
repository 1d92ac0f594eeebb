/*
 * Stores a GifView's selected state in its alpha: 0.4 means selected and 1.0 means not.
 */
package com.garrivik.milestone.extension;

import kotlin.jvm.internal.Intrinsics;

public final class GIFViewExtKt {
    public static final boolean isUserSelected(com.giphy.sdk.ui.views.GifView gifView) {
        Intrinsics.checkNotNullParameter(gifView, "<this>");
        // Exact float comparison, so only the 0.4f written by setUserSelected reads back as
        // selected.
        return gifView.getAlpha() == 0.4f;
    }

    public static final void setUserSelected(com.giphy.sdk.ui.views.GifView gifView, boolean flag) {
        Intrinsics.checkNotNullParameter(gifView, "<this>");
        gifView.setAlpha(flag ? 0.4f : 1.0f);
    }
}
