/*
 * Common contract for scanner inputs that can supply a Bitmap.
 */
package com.garrivik.milestone.scanner;

import android.graphics.Bitmap;

public interface InputInfo {
    Bitmap getBitmap();
}
