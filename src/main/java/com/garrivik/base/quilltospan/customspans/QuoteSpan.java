/*
 * Draws a solid vertical stripe in the leading margin beside every line the span covers and
 * reserves room for the stripe plus a gap before the text.
 */
package com.garrivik.base.quilltospan.customspans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class QuoteSpan implements LeadingMarginSpan {

    private static final int DEFAULT_GAP_WIDTH = 8;
    private static final int DEFAULT_STRIP_WIDTH = 8;
    private final int gapWidth;
    private final int stripeColor;
    private final int stripeWidth;
    public static final Companion Companion = new Companion(null);

    public QuoteSpan(int gapWidth, int stripeWidth, int stripeColor) {
        this.gapWidth = gapWidth;
        this.stripeWidth = stripeWidth;
        this.stripeColor = stripeColor;
    }

    /**
     * Bits 1, 2 and 4 of mask replace the arguments with defaults: gap 8, stripe width 8 and a
     * fixed default stripe colour.
     */
    public QuoteSpan(int gapWidth, int stripeWidth, int stripeColor, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 8 : gapWidth, (mask & 2) != 0 ? 8 : stripeWidth, (mask & 4) != 0 ? -16776961 : stripeColor);
    }

    public QuoteSpan() {
        // Mask 7 applies all three defaults, so the arguments 0, 0, 0 are discarded.
        this(0, 0, 0, 7, null);
    }

    @Override
    public void drawLeadingMargin(Canvas canvas, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        Intrinsics.checkNotNullParameter(canvas, "c");
        Intrinsics.checkNotNullParameter(p, "p");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(layout, "layout");
        // There is no span-start check, unlike the bullet and number spans, so the stripe is drawn
        // on every line and forms one continuous bar; style and colour are saved so they can be
        // put back.
        Paint.Style style = p.getStyle();
        int color = p.getColor();
        p.setStyle(Paint.Style.FILL);
        p.setColor(this.stripeColor);
        // Multiplying by dir makes the stripe grow rightwards for dir 1 and leftwards for dir −1:
        // width 8 covers 0 to 8 at x 0, or 492 to 500 at x 500 with dir −1.
        canvas.drawRect(x, top, (this.stripeWidth * dir) + x, bottom, p);
        p.setStyle(style);
        p.setColor(color);
    }

    @Override
    public int getLeadingMargin(boolean first) {
        // With the defaults this is 8 + 8 = 16 pixels, so text starts after both the stripe and
        // the gap.
        return this.gapWidth + this.stripeWidth;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
