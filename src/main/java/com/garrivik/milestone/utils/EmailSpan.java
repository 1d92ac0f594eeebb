/*
 * Link span for mailto links. When clickable, it strips the mailto: prefix and passes the rest of
 * the link to the app's email helper instead of the default URL handling.
 */
package com.garrivik.milestone.utils;

import android.text.style.URLSpan;
import android.view.View;

import kotlin.text.StringsKt;

public final class EmailSpan extends URLSpan {
    private boolean isClickable = true;

    public EmailSpan(URLSpan src) {
        super(src.getURL());
    }

    public EmailSpan(URLSpan src, boolean isClickable) {
        this(src);
        this.isClickable = isClickable;
    }

    @Override
    public void onClick(final View widget) {
        if (isClickable) {
            String url = getURL();
            // strip the mailto: scheme before opening the email client
            GarriVikUtils.openEmailClient(StringsKt.replace(url, "mailto:", "", false), widget.getContext());
        }
    }
}
