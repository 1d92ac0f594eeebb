/*
 * Sets the text size from the header level, applying the same size both when text is measured and
 * when it is drawn.
 */
package com.garrivik.base.quilltospan.customspans;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderSpan extends MetricAffectingSpan {
    private final int header;

    public HeaderSpan(int header) {
        this.header = header;
    }

    private final void applyStyle(TextPaint paint) {
        float textSize;
        if (paint != null) {
            // Levels 4 to 9 map to 64, 56, 52, 48, 44 and 40; any other value, including 1 to 3,
            // falls to 60. For example, header 7 gives 48.
            switch (getHeader()) {
                case 9:
                    textSize = 40.0f;
                    break;
                case 8:
                    textSize = 44.0f;
                    break;
                case 7:
                    textSize = 48.0f;
                    break;
                case 6:
                    textSize = 52.0f;
                    break;
                case 5:
                    textSize = 56.0f;
                    break;
                case 4:
                    textSize = 64.0f;
                    break;
                default:
                    textSize = 60.0f;
                    break;
            }
            paint.setTextSize(textSize);
        }
    }

    public final int getHeader() {
        return this.header;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        applyStyle(paint);
    }

    /**
     * Applying the size at measure time as well keeps the line heights and widths the layout
     * computes in line with the glyphs that are drawn; a null paint is skipped inside applyStyle.
     */
    @Override
    public void updateMeasureState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "textPaint");
        applyStyle(textPaint);
    }
}
