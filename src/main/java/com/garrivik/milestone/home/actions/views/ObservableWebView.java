/*
 * A Cordova SystemWebView subclass that forwards vertical scroll changes to at most one listener.
 * setOnScrollChangedListener stores the callback in a single field. Each onScrollChanged call lets
 * the base class handle the scroll first, then passes the new and old vertical offsets on.
 */
package com.garrivik.milestone.home.actions.views;

import android.content.Context;
import android.util.AttributeSet;

import org.apache.cordova.engine.SystemWebView;

import kotlin.jvm.internal.Intrinsics;

public final class ObservableWebView extends SystemWebView {
    /**
     * Replaces any earlier callback. A null argument throws, so a listener can be set through this
     * method but never cleared.
     */
    public void setOnScrollChangedListener(final OnScrollChangedCallback onScrollChangedCallback) {
        Intrinsics.checkNotNullParameter(
                onScrollChangedCallback, "onScrollChangedCallback");
        this.onScrollChangedCallback = onScrollChangedCallback;
    }

    @Override
    protected void onScrollChanged(final int scrollX, final int scrollY, final int oldScrollX, final int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        final OnScrollChangedCallback onScrollChangedCallback = this.onScrollChangedCallback;
        if (onScrollChangedCallback != null) {
            // Only vertical offsets are passed on: the new top, then the previous top.
            // Nothing is reported until a callback is set.
            onScrollChangedCallback.onScrolled(scrollY, oldScrollY);
        }
    }

    public interface OnScrollChangedCallback {
        void onScrolled(final int scrollY, final int oldScrollY);
    }

    /**
     * Null until setOnScrollChangedListener is first called.
     */
    private OnScrollChangedCallback onScrollChangedCallback;

    public ObservableWebView(final Context context) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    /**
     * Both arguments are checked only after super has run, so a null attribute set throws even
     * though the base constructor has already received it.
     */
    public ObservableWebView(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attrs");
    }
}
