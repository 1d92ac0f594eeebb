/*
 * Flags a color dark when weighted RGB brightness is at most half; gray 128 gives 0.498, so light.
 */
package com.garrivik.core.extensions;

import android.graphics.Color;

public final class ColorExtensionsKt {
    public static final boolean isColorDark(int color) {
        double darkness = (1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255);
        return darkness >= 0.5;
    }
}
