/*
 * URL span that keeps the source span's link target but draws its text without an underline.
 */
package com.garrivik.milestone.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public final class NoUnderlineSpan extends URLSpan {

    public NoUnderlineSpan(URLSpan src) {
        super(src.getURL());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The superclass sets the link styling first, so underlining must be cleared after it.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
