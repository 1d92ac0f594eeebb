/*
 * Wraps an already decoded Bitmap as an InputInfo and returns that same instance on every call.
 */
package com.garrivik.milestone.scanner;

import android.graphics.Bitmap;

public final class BitmapInputInfo implements InputInfo {
    private final Bitmap bitmap;

    public BitmapInputInfo(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public Bitmap getBitmap() {
        return this.bitmap;
    }
}
