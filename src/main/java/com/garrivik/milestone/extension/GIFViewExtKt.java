package com.garrivik.milestone.extension;

import kotlin.jvm.internal.Intrinsics;

public final class GIFViewExtKt {
    /**
     * Selection is read from alpha alone, by exact float equality. Any other alpha, including one
     * set by an animation, reads as unselected.
     */
    public static final boolean isUserSelected(com.giphy.sdk.ui.views.GifView _this) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        return _this.getAlpha() == 0.4f;
    }

    public static final void setUserSelected(com.giphy.sdk.ui.views.GifView _this, boolean flag) {
        Intrinsics.checkNotNullParameter(_this, "<this>");
        _this.setAlpha(flag ? 0.4f : 1.0f);
    }
}
