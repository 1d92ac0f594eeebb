/*
 * Converts between dp and pixels, reads the display size, and works out how many app tiles fit in
 * a row and the spacing around each. The tile count comes from the current spot's app list held in
 * the memory cache.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;

public class DeviceDimensionsHelper {
    /**
     * Returns {half-gap in px, count}. Tiles are 88 dp wide, and count is 4 unless the current
     * spot has 1 to 3 apps. Example at 1080 px width and 3x density: a tile is 264 px, and (1080 -
     * 4*264)/4/2 = 3.
     */
    public static int[] calculatingSpaceAndCount(Context context) {
        context = context.getApplicationContext();
        int[] spaceAndCount = new int[2];
        int width = getDisplayWidth(context);
        int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 88, context.getResources().getDisplayMetrics());
        int count = 4;
        if (SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo() != null && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getC_apps() != null && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getC_apps().size() < 4 && SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getC_apps().size() != 0) {
            count = SpotHomeUtilsMemoryCache.getInstance().getCurrentSpotInfo().getC_apps().size();
        }
        Logger.d("calculatingSpaceAndCou", "" + itemWidth + count);
        // Integer division truncates at each step, and the result goes negative when the tiles
        // together are wider than the screen.
        spaceAndCount[0] = ((width - (itemWidth * count)) / count) / 2;
        spaceAndCount[1] = count;
        return spaceAndCount;
    }

    public static float convertDpToPixel(float dp, Context context) {
        if(context == null){
            return 0f;
        }
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi/160 is the density scale; for example, 300 px at 480 dpi is 300/3 = 100 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    public static int getDisplayHeight(Context context) {
        DisplayMetrics displayMetrics =
                context.getApplicationContext().getResources().getDisplayMetrics();
        //noinspection SuspiciousNameCombination
        return displayMetrics.heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        if (context != null) {
            DisplayMetrics displayMetrics =
                    context.getApplicationContext().getResources().getDisplayMetrics();
            //noinspection SuspiciousNameCombination
            return displayMetrics.widthPixels;
        }
        // A null context yields 0 instead of failing.
        return 0;
    }
}
