/*
 * Holds the settings ProfileView reads to draw an avatar: an image URL, an initial, a default icon
 * resource, theme color values, a corner radius and a click listener. ProfileView passes the int
 * color fields to AppTheme.getColor. It treats a defIcon of 0 as no icon, so the initial is drawn
 * when the URL is empty.
 */
package com.garrivik.milestone.views;

import android.view.View;

import com.garrivik.R;

public final class ProfileDetails {
    private String imageUrl;
    /**
     * Empty by default, which makes ProfileView show the letter A.
     */
    private String initial = "";
    private int radius;
    private int defIcon;

    /**
     * Default theme color values for the initial's text and its circle; the default icon fields
     * below use the same pair of values.
     */
    private int textColor = 1;

    private int textBackground = 3;

    private int defIconColorFilter = 1;

    private int defIconBackground = 3;

    private View.OnClickListener listener;

    {
        // The default radius is a dimension resource id, not a pixel count; ProfileView hands it
        // to Utils.addRoundedCorner.
        radius = R.dimen.dimen_25;
    }

    public final int getDefIcon() {
        return this.defIcon;
    }

    public final int getDefIconBackground() {
        return this.defIconBackground;
    }

    public final int getDefIconColorFilter() {
        return this.defIconColorFilter;
    }

    public final String getImageUrl() {
        return this.imageUrl;
    }

    public final String getInitial() {
        return this.initial;
    }

    public final View.OnClickListener getListener() {
        return this.listener;
    }

    public final int getRadius() {
        return this.radius;
    }

    public final int getTextBackground() {
        return this.textBackground;
    }

    public final int getTextColor() {
        return this.textColor;
    }

    public final void setDefIcon(int defIcon) {
        this.defIcon = defIcon;
    }

    public final void setDefIconBackground(int defIconBackground) {
        this.defIconBackground = defIconBackground;
    }

    public final void setDefIconColorFilter(int defIconColorFilter) {
        this.defIconColorFilter = defIconColorFilter;
    }

    public final void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setInitial(String initial) {
        this.initial = initial;
    }

    public final void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final void setTextBackground(int textBackground) {
        this.textBackground = textBackground;
    }

    public final void setTextColor(int textColor) {
        this.textColor = textColor;
    }
}
