/*
 * Supplies the app's colors as ints. Each color comes from the current SpotTheme when one is set
 * and not flagged missing, and otherwise from the app's color resources. One shared instance is
 * created lazily by getInstance and holds the application context, the current SpotTheme and a
 * ColorProps set. setCurrentSpotTheme stores a theme and rebuilds ColorProps from the resolved
 * colors. clear drops both, so lookups fall back to resources until a theme is set again. getColor
 * maps a ThemeColor constant to its getter.
 */
package com.garrivik.milestone.theme;

import android.content.Context;
import android.graphics.Color;

import com.garrivik.R;
import com.garrivik.base.quilltospan.data.ColorProps;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.models.SpotTheme;

import java.lang.ref.WeakReference;

public class AppTheme implements Theme {

    /**
     * Created on the first getInstance call and never replaced afterwards, so the context passed
     * on later calls is ignored.
     */
    private static AppTheme mAppTheme;
    private SpotTheme spotTheme;
    private Context mCtx;
    private ColorProps colorProps;

    private AppTheme(Context ctx) {
        // Keeps the application context, not the caller's, so an Activity passed in is not held.
        // The weak reference is read straight into the strong field mCtx, so the instance holds
        // the context itself.
        WeakReference<Context> mContextWeakReference = new WeakReference<>(ctx.getApplicationContext());
        mCtx = mContextWeakReference.get();
    }

    /**
     * Empties the existing instance rather than discarding it, and does nothing if getInstance was
     * never called. Afterwards every color getter takes its resource branch, and getColorProps
     * builds a fresh ColorProps.
     */
    public static void clear() {
        if (mAppTheme != null) {
            mAppTheme.spotTheme = null;
            mAppTheme.colorProps = null;
        }
    }

    private SpotTheme getCurrentSpotTheme() {
        return spotTheme != null ? spotTheme : null;
    }

    public static AppTheme getInstance(Context ctx) {
        // The AppHolder fallback only matters on the first call, because later calls return the
        // existing instance whatever context they pass.
        if (ctx == null) {
            ctx = AppHolder.getContext();
        }
        if (mAppTheme == null) {
            mAppTheme = new AppTheme(ctx);
        }
        return mAppTheme;

    }

    @Override
    public int getAccentColor() {
        // This is the pattern every color getter follows: use the SpotTheme value only when a
        // theme is set and its missing flag is false. Color.parseColor accepts "#RRGGBB" or
        // "#AARRGGBB", so "#FF5722" gives 0xFFFF5722. A malformed string throws
        // IllegalArgumentException, and nothing here catches it.
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getAccent());
        } else {
            return mCtx.getResources().getColor(R.color.th_accent);
        }
    }

    /**
     * Example: COLOR_TERTIARY_DARK (7) calls getTertiaryDarkColor. Any value outside the
     * constants, such as 17, matches no case and falls through to getPrimaryLightColor.
     */
    public int getColor(@ThemeColor int colorType) {
        switch (colorType) {
            case COLOR_PRIMARY:
                return getPrimaryColor();
            case COLOR_PRIMARY_DARK:
                return getPrimaryDarkColor();
            case COLOR_PRIMARY_LIGHT:
                return getPrimaryLightColor();
            case COLOR_SECONDARY:
                return getSecondaryColor();
            case COLOR_SECONDARY_DARK:
                return getSecondaryDarkColor();
            case COLOR_SECONDARY_LIGHT:
                return getSecondaryLightColor();
            case COLOR_TERTIARY:
                return getTertiaryColor();
            case COLOR_TERTIARY_DARK:
                return getTertiaryDarkColor();
            case COLOR_TERTIARY_LIGHT:
                return getTertiaryLightColor();
            case COLOR_DARK:
                return getDarkColor();
            case COLOR_LIGHT:
                return getLightColor();
            case COLOR_ACCENT:
                return getAccentColor();
            case COLOR_TEXT_LIGHT_GREY:
                return getLightGreyTextColor();
            case COLOR_TEXT_TERTIARY:
                return getLightGreyTertiaryTextColor();
            case COLOR_TEXT_DARK:
                return getDarkTextColor();
            case COLOR_TEXT_GREY:
                return getGreyTextColor();
            case COLOR_TEXT_WHITE:
                return getWhiteTextColor();

        }
        return getPrimaryLightColor();
    }

    /**
     * Returns the set built by setCurrentSpotTheme. If none was built, or clear ran since, it
     * lazily creates a plain new ColorProps with no theme colors applied.
     */
    public ColorProps getColorProps() {
        if (colorProps == null) {
            colorProps = new ColorProps();
        }
        return colorProps;
    }

    @Override
    public int getDarkColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getDark());
        } else {
            return mCtx.getResources().getColor(R.color.th_dark);
        }
    }

    @Override
    public int getDarkTextColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getText_Dark());
        } else {
            return mCtx.getResources().getColor(R.color.th_dark_text);
        }
    }

    @Override
    public int getGreyTextColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getText_Dark_Gray());
        } else {
            return mCtx.getResources().getColor(R.color.th_grey_text);
        }

    }

    @Override
    public int getLightColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getLight());
        } else {
            return mCtx.getResources().getColor(R.color.th_light);
        }
    }

    @Override
    public int getLightGreyTertiaryTextColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            // With a theme set, this returns the same Text_Light_Gray value as
            // getLightGreyTextColor; the two differ only in their resource fallbacks.
            return Color.parseColor(getCurrentSpotTheme().getText_Light_Gray());
        } else {
            return mCtx.getResources().getColor(R.color.th_text_tertiary);
        }
    }

    @Override
    public int getLightGreyTextColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getText_Light_Gray());
        } else {
            return mCtx.getResources().getColor(R.color.th_light_grey_text);
        }
    }

    @Override
    public int getPrimaryColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getPrimary());
        } else {
            return mCtx.getResources().getColor(R.color.th_primary);
        }
    }

    @Override
    public int getPrimaryDarkColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getPrimary_Dark());
        } else {
            return mCtx.getResources().getColor(R.color.th_primary_dark);
        }
    }

    @Override
    public int getPrimaryLightColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getPrimary_Light());
        } else {
            return mCtx.getResources().getColor(R.color.th_primary_light);
        }
    }

    @Override
    public int getSecondaryColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getSecondary());
        } else {
            return mCtx.getResources().getColor(R.color.th_secondary);
        }
    }

    @Override
    public int getSecondaryDarkColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getSecondary_Dark());
        } else {
            return mCtx.getResources().getColor(R.color.th_secondary_dark);
        }
    }

    @Override
    public int getSecondaryLightColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getSecondary_Light());
        } else {
            return mCtx.getResources().getColor(R.color.th_secondary_light);
        }
    }

    @Override
    public int getTertiaryColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getTertiary());
        } else {
            return mCtx.getResources().getColor(R.color.th_tertiary);
        }
    }

    @Override
    public int getTertiaryDarkColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getTertiary_Dark());
        } else {
            return mCtx.getResources().getColor(R.color.th_tertiary_dark);
        }
    }

    @Override
    public int getTertiaryLightColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getTertiary_Light());
        } else {
            return mCtx.getResources().getColor(R.color.th_tertiary_light);
        }
    }

    @Override
    public int getWhiteTextColor() {
        if (getCurrentSpotTheme() != null && !getCurrentSpotTheme().missing) {
            return Color.parseColor(getCurrentSpotTheme().getText_Light());
        } else {
            return mCtx.getResources().getColor(R.color.th_white_text);
        }
    }

    /**
     * The theme is stored first, so the getters below resolve against it. A null theme, or one
     * flagged missing, makes them use resource colors instead. Bullets and numbers take dark text,
     * hashtags and mentions the primary color, and block-quote stripes the tertiary color. The new
     * set replaces the old one only once it is fully filled.
     */
    public void setCurrentSpotTheme(SpotTheme theme) {
        this.spotTheme = theme;
        ColorProps mColorProps = new ColorProps();
        mColorProps.setBullet(getDarkTextColor());
        mColorProps.setNumber(getDarkTextColor());
        mColorProps.setHashTag(getPrimaryColor());
        mColorProps.setMention(getPrimaryColor());
        mColorProps.setBlockQuoteStripe(getTertiaryColor());
        this.colorProps = mColorProps;
    }
}
