package com.garrivik.milestone.utils;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * The launcher icon of an installed app as a bitmap, e.g. for a notification's large icon.
 */
public final class AppIconHelper {

    private AppIconHelper() {
    }

    /**
     * Draws the icon at its own size; null when the package is not installed.
     */
    public static Bitmap getAppIcon(PackageManager packageManager, String packageName) {
        try {
            Drawable drawable = packageManager.getApplicationIcon(packageName);
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (PackageManager.NameNotFoundException e) {
            SCLogsManager.getSCLogger().logWarn(e);
            return null;
        }
    }
}
