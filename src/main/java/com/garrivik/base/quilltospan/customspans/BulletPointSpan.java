/*
 * Draws a filled circular bullet in a paragraph's leading margin, once, on the line where the span
 * starts. getLeadingMargin reserves (indent + 3) × gapWidth × 5 pixels. The bullet's centre sits
 * at (indent + 2) × gapWidth × 5 and is centred vertically on that line. The paint's style, and
 * its colour when useColor is set, are changed for the drawing and then restored, so later text is
 * unaffected.
 */
package com.garrivik.base.quilltospan.customspans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;

public final class BulletPointSpan implements LeadingMarginSpan {

    private static final int DEFAULT_GAP_WIDTH = 8;

    private final int gapWidth;
    private final int color;
    private final boolean useColor;
    private final int indent;
    /**
     * Holds the Path created on first access; LazyThreadSafetyMode.NONE means no locking, so it is
     * meant for use from one thread, such as the UI thread.
     */
    private final Lazy bulletPath$delegate;
    public static final Companion Companion = new Companion(null);
    public static final float DEFAULT_BULLET_RADIUS = 10.0f;

    public BulletPointSpan(int gapWidth, int color, boolean useColor, int indent) {
        this.gapWidth = gapWidth;
        this.color = color;
        this.useColor = useColor;
        this.indent = indent;
        bulletPath$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, BulletPathFactory.INSTANCE);
    }

    private final Path getBulletPath() {
        return (Path) this.bulletPath$delegate.getValue();
    }

    /**
     * Depends only on indent and gapWidth, not on x or dir: with gapWidth 8 and indent 0 the
     * centre sits at (0 + 2) × 8 × 5 = 80, inside the 120-pixel margin.
     */
    private final float getCircleXLocation(int x, int dir) {
        return ((this.indent + 2) * this.gapWidth) * 5;
    }

    /**
     * Midpoint of the line's top and bottom; for example, top 0 and bottom 50 gives 25.
     */
    private final float getCircleYLocation(int top, int bottom) {
        return (top + bottom) / 2.0f;
    }

    private final void withCustomColor(Paint paint, Function0<Unit> block) {
        Paint.Style style = paint.getStyle();
        int previousColor = this.useColor ? paint.getColor() : 0;
        if (this.useColor) {
            paint.setColor(this.color);
        }
        paint.setStyle(Paint.Style.FILL);
        block.invoke();
        if (this.useColor) {
            paint.setColor(previousColor);
        }
        paint.setStyle(style);
    }

    @Override // android.text.style.LeadingMarginSpan
    public void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        float circleXLocation;
        float circleYLocation;
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(layout, "layout");
        boolean isSpanStart = false;
        // drawLeadingMargin runs for every line of the paragraph; comparing the span's start with
        // this line's start limits the bullet to the first line of the span.
        if (((Spanned) text).getSpanStart(this) == start) {
            isSpanStart = true;
        }
        if (isSpanStart) {
            Paint.Style style = paint.getStyle();
            // The old colour is saved only when useColor is set, because only then is it
            // overwritten.
            int previousColor = this.useColor ? paint.getColor() : 0;
            if (this.useColor) {
                paint.setColor(this.color);
            }
            paint.setStyle(Paint.Style.FILL);
            // On a hardware-accelerated canvas the circle is built as a Path of radius 12 around
            // the origin and the canvas is moved to the bullet centre; otherwise drawCircle is
            // used with radius 10.
            if (canvas.isHardwareAccelerated()) {
                getBulletPath().addCircle(0.0f, 0.0f, 12.0f, Path.Direction.CW);
                circleXLocation = getCircleXLocation(x, dir);
                circleYLocation = getCircleYLocation(top, bottom);
                // restoreToCount in finally undoes the translation even if drawPath throws, so
                // later margin and text drawing keeps its own origin.
                int save = canvas.save();
                canvas.translate(circleXLocation, circleYLocation);
                try {
                    canvas.drawPath(getBulletPath(), paint);
                } finally {
                    canvas.restoreToCount(save);
                }
            } else {
                canvas.drawCircle(getCircleXLocation(x, dir), getCircleYLocation(top, bottom), 10.0f, paint);
            }
            if (this.useColor) {
                paint.setColor(previousColor);
            }
            paint.setStyle(style);
        }
    }

    @Override // android.text.style.LeadingMarginSpan
    public int getLeadingMargin(boolean first) {
        // With gapWidth 8 and indent 0 this is 3 × 8 × 5 = 120 pixels; each indent level adds
        // another 40.
        return (this.indent + 3) * this.gapWidth * 5;
    }

    /**
     * Each set bit of mask replaces one argument with its default: bit 1 gives gapWidth 8, bit 2
     * black, bit 4 makes useColor true only when the chosen colour is not black, and bit 8 gives
     * indent 0.
     */
    public /* synthetic */ BulletPointSpan(int gapWidth, int color, boolean useColor, int indent, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 8 : gapWidth,
                (mask & 2) != 0 ? -16777216 : color,
                // useColor defaults to whether the color differs from black
                (mask & 4) != 0 ? ((mask & 2) != 0 ? -16777216 : color) != -16777216 : useColor,
                (mask & 8) != 0 ? 0 : indent);
    }

    public BulletPointSpan() {
        // Mask 15 applies every default: gapWidth 8, black, useColor false because the colour
        // equals black, and indent 0.
        this(0, 0, false, 0, 15, null);
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public static /* synthetic */ void getDEFAULT_BULLET_RADIUS$annotations() {
        }
    }
}
