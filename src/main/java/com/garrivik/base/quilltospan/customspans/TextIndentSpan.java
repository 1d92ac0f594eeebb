/*
 * Moves a paragraph's text inward by 40 pixels per indent level; the only thing it draws in the
 * margin is an empty string.
 */
package com.garrivik.base.quilltospan.customspans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TextIndentSpan implements LeadingMarginSpan {
    /**
     * Number of 40-pixel steps the text is moved inward.
     */
    private final int indent;
    public static final Companion Companion = new Companion(null);
    private static final int DEFAULT_GAP_WIDTH = 8;

    public TextIndentSpan(int indent) {
        this.indent = indent;
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(p, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(layout, "layout");
        // As in the other margin spans, drawing is limited to the line where the span begins.
        boolean isSpanStart = ((Spanned) text).getSpanStart(this) == start;
        if (isSpanStart) {
            int indexPosition = ((this.indent + 3) * 40) - 10;
            canvas.drawText("", indexPosition, baseline, p);
        }
    }

    @Override
    public int getLeadingMargin(boolean b) {
        // No three-level offset is added here, unlike NumberSpan: indent 0 gives no margin and
        // indent 2 gives 80 pixels.
        return this.indent * 40;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
