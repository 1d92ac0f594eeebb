/*
 * Defines the color contract that AppTheme implements: one int-returning getter per named color,
 * plus 17 int constants, 0 to 16, that name those colors for lookup by number.
 */
package com.garrivik.milestone.theme;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface Theme {
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COLOR_PRIMARY, COLOR_PRIMARY_DARK, COLOR_PRIMARY_LIGHT, COLOR_SECONDARY, COLOR_SECONDARY_DARK
            , COLOR_SECONDARY_LIGHT, COLOR_TERTIARY, COLOR_TERTIARY_DARK, COLOR_TERTIARY_LIGHT
            , COLOR_ACCENT, COLOR_DARK, COLOR_LIGHT, COLOR_TEXT_LIGHT_GREY,COLOR_TEXT_TERTIARY
            ,COLOR_TEXT_DARK,COLOR_TEXT_GREY,COLOR_TEXT_WHITE})
    public @interface ThemeColor {
    }

    /**
     * Values must stay distinct, because AppTheme.getColor uses them as switch case labels, and
     * duplicate labels would not compile.
     */
    int COLOR_PRIMARY = 0;
    int COLOR_PRIMARY_DARK = 1;
    int COLOR_PRIMARY_LIGHT = 2;

    int COLOR_SECONDARY = 3;
    int COLOR_SECONDARY_DARK = 4;
    int COLOR_SECONDARY_LIGHT = 5;

    int COLOR_TERTIARY = 6;
    int COLOR_TERTIARY_DARK = 7;
    int COLOR_TERTIARY_LIGHT = 8;

    int COLOR_DARK = 9;
    int COLOR_LIGHT = 10;
    int COLOR_ACCENT = 11;
    int COLOR_TEXT_LIGHT_GREY=12;
    int COLOR_TEXT_TERTIARY=13;
    int COLOR_TEXT_DARK=14;
    int COLOR_TEXT_GREY=15;
    int COLOR_TEXT_WHITE=16;

    int getPrimaryColor();

    int getSecondaryColor();

    int getTertiaryColor();

    int getPrimaryDarkColor();

    int getPrimaryLightColor();

    int getSecondaryDarkColor();

    int getSecondaryLightColor();

    int getTertiaryDarkColor();

    int getTertiaryLightColor();

    int getLightColor();

    int getDarkColor();

    int getAccentColor();

    int getLightGreyTextColor();

    int getLightGreyTertiaryTextColor();

    int getDarkTextColor();

    int getGreyTextColor();

    int getWhiteTextColor();


}
