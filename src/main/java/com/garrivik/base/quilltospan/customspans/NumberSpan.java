/*
 * Draws a given label string in the leading margin, right-aligned just before the text, on the
 * first line of the span only, and reserves a fixed 40 pixels per indent level plus three.
 */
package com.garrivik.base.quilltospan.customspans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class NumberSpan implements LeadingMarginSpan {
    private static final int DEFAULT_GAP_WIDTH = 8;
    private final int indent;
    private final int numberColor;
    private final String string;
    public static final Companion Companion = new Companion(null);

    public NumberSpan(String string, int numberColor, int indent) {
        Intrinsics.checkNotNullParameter(string, "string");
        this.string = string;
        this.numberColor = numberColor;
        this.indent = indent;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }


    @Override
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean b, Layout layout) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(layout, "layout");
        // Leading-margin drawing runs for every line, so the span-start check keeps the label from
        // repeating on wrapped lines.
        boolean isSpanStart = ((Spanned) text).getSpanStart(this) == start;
        if (isSpanStart) {
            // Right-aligns the label 10 pixels short of the margin edge: with indent 0 and a label
            // 20 pixels wide, x = 3 × 40 − 20 − 10 = 90.
            float indexPosition = ((this.indent + 3) * 40) - paint.measureText(this.string) - 10;
            // The paint's colour is restored afterwards, so the paragraph text keeps its own
            // colour.
            int color = paint.getColor();
            paint.setColor(this.numberColor);
            canvas.drawText(this.string, indexPosition, baseline, paint);
            paint.setColor(color);
        }
    }

    @Override
    public int getLeadingMargin(boolean b) {
        // A fixed 40 pixels per step: indent 0 reserves 120, indent 1 reserves 160.
        return (this.indent + 3) * 40;
    }
}
