/*
 * Static helpers that recolor Android views and drawables from an int ARGB color, mostly through
 * background colors, tint lists, color filters, or GradientDrawable fill and stroke. A few build
 * new drawables: makeSelector stacks two tinted copies of one resource into a StateListDrawable,
 * and the three instance methods build a pressed/default selector from plain GradientDrawables.
 * The shape and selector helpers change the view's existing background in place and also return
 * the shape they changed, which the radius variants use to set the radius afterwards. getHexColor
 * turns a color into a six-digit hex string with no alpha.
 */
package com.garrivik.milestone.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.StateSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.garrivik.R;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.views.custom.LoadingButton;
import com.garrivik.milestone.views.custom.SCTextInputLayout;

import androidx.core.content.res.ResourcesCompat;

public class ColoriseUtil {
    public static void coloriseBackgroundView(View v, int color) {
        v.setBackgroundColor(color);
    }


    /**
     * Unselected tab text uses the gray color resource; selected text and the indicator strip both
     * take the given color.
     */
    public static void coloriseBottomTab(TabLayout v, int color) {
        v.setSelectedTabIndicatorColor(color);
        v.setTabTextColors(v.getContext().getResources().getColor(R.color.gray), color);
    }

    /**
     * The drawable must be a GradientDrawable, or the cast throws.
     */
    public static void coloriseDrawable(Drawable v, int color) {
        ((GradientDrawable) v).setColor(color);
    }

    public static void coloriseEditText(EditText v, int color) {
        v.setTextColor(color);
    }

    /**
     * SRC_ATOP keeps the image's alpha, so only visible pixels take the color.
     */
    public static void coloriseImageView(ImageView v, int color) {
        v.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }


    public static void coloriseLoadingButton(LoadingButton v, int color) {
        // A null button is ignored.
        if (v != null) {
            v.setButtonColor(color);
        }
    }

    public static void coloriseLoadingButtonText(LoadingButton v, int color) {
        v.setTextColor(color);
    }

    public static void coloriseMaterialButton(MaterialButton v, int color) {
        if (v != null) {
            v.setBackgroundTintList(ColorStateList.valueOf(color));
        }
    }

    /**
     * Filters the existing background, so the layout must already have one; SRC_ATOP keeps the
     * nine-patch's transparent areas.
     */
    public static void coloriseNinePatch(RelativeLayout v, int color) {
        v.getBackground()
                .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static void coloriseProgressDrawable(ProgressBar v, int color) {
        Drawable wrappedDrawable = v.getIndeterminateDrawable();
        // mutate() gives this bar its own drawable state, so the filter does not recolor other
        // views that share the same resource drawable.
        wrappedDrawable = wrappedDrawable.mutate();
        // SRC_IN replaces every visible pixel with the color while keeping the drawable's shape.
        wrappedDrawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        v.setIndeterminateDrawable(wrappedDrawable);
    }

    public static void coloriseRBText(RadioButton v, int color) {
        v.setTextColor(color);
    }

    /**
     * Fills and strokes a GradientDrawable background and returns it; a ColorDrawable background
     * only gets the fill, any other background is left as it is, and both those cases return null.
     */
    public static GradientDrawable coloriseShapeDrawable(View v, int color, int stroke,
                                                         int width) {
        Drawable background = v.getBackground();
        if (background instanceof GradientDrawable) {
            GradientDrawable shapeDrawable = (GradientDrawable) background;
            if (shapeDrawable != null) {
                // setStroke takes the width first and the stroke color second.
                shapeDrawable.setStroke(width, stroke);
                shapeDrawable.setColor(color);
            } else {
                SCLogsManager.getSCLogger().logWarn("Drawable is null");
            }
            return shapeDrawable;

        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(color);
        }
        return null;
    }

    /**
     * Relies on coloriseShapeDrawable returning the shape, so the view's background has to be a
     * GradientDrawable.
     */
    public static void coloriseShapeDrawablewithRadius(float radius, View v, int color, int stroke,
                                                       int width) {
        coloriseShapeDrawable(v, color, stroke, width).setCornerRadius(radius);
    }

    /**
     * Unselected tabs use the accent color resource and selected tabs the given color; the
     * indicator strip is left unchanged.
     */
    public static void coloriseTab(TabLayout v, int color) {
        v.setTabTextColors(v.getContext().getResources().getColor(R.color.colorAccent), color);
    }

    public static void coloriseTabLayout(TabLayout v, int stripColor, int textColor,
                                         int unselectedColor) {
        // setTabTextColors takes the normal color first and the selected color second.
        v.setTabTextColors(unselectedColor, textColor);
        v.setSelectedTabIndicatorColor(stripColor);
    }

    public static void coloriseText(TextView v, int color) {
        v.setTextColor(color);
    }

    public static void coloriseVectorDrawable(Drawable v, int color) {
        if (v != null) {
            v.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }

    public static void coloriseViewBackground(View v, int color) {
        // Applies the tint list through ViewCompat so the same call works on older API levels.
        ViewCompat.setBackgroundTintList(v, ColorStateList.valueOf(color));
    }

    public static void coloriseViewDrawable(View v, int color) {
        v.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    public static GradientDrawable coloriseViewSelector(View v, int color, int strokeColor,
                                                        int strokeWidth) {
        // The background must be a StateListDrawable whose first child is a GradientDrawable; only
        // that first child, read through the shared constant state, is recolored.
        StateListDrawable drawable = (StateListDrawable) v.getBackground();
        DrawableContainer.DrawableContainerState drawableContainerState =
                (DrawableContainer.DrawableContainerState) drawable.getConstantState();
        Drawable[] children = drawableContainerState.getChildren();

        GradientDrawable shape = (GradientDrawable) children[0];
        shape.setColor(color);
        // Set stroke properties
        shape.setStroke(strokeWidth, strokeColor);
        return shape;
    }

    /**
     * Recolors the selector's first shape, then sets both its corner radius and its gradient
     * radius to the same value.
     */
    public static void coloriseViewSelectorwithRadius(float radius, View v, int color,
                                                      int strokeColor,
                                                      int strokeWidth) {
        coloriseViewSelector(v, color, strokeColor, strokeWidth).setCornerRadius(radius);
        coloriseViewSelector(v, color, strokeColor, strokeWidth).setGradientRadius(radius);
    }

    /**
     * Example: 0xFF336699 gives "ff336699", which is cut to its last six digits "336699"; 0xABC
     * gives "abc", which %06x pads to "000abc".
     */
    public static String getHexColor(int color) {
        String hex = Integer.toHexString(color);
        if (hex.length() > 6) {
            hex = hex.substring(hex.length() - 6);
        } else if (hex.length() < 6) {
            hex = String.format("%06x", color);
        }
        return hex;
    }

    public static Drawable getTintedDrawable(Resources res, int resId, int color) {
        // The resource id must resolve to a drawable; the filter is set on the instance returned
        // here.
        Drawable del = ResourcesCompat.getDrawable(res, resId, null);
        del.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return del;
    }

    public static Drawable getTintedDrawableFromDrawable(Drawable d, int color) {
        d.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return d;
    }

    /**
     * Order matters because StateListDrawable uses the first matching entry, so the selected entry
     * must come before the wildcard, which matches every state.
     */
    public static StateListDrawable makeSelector(int selectedCOlor,
                                                 int unSelectedColor,
                                                 Resources res, int resId) {
        StateListDrawable res_sld = new StateListDrawable();

        res_sld.addState(new int[]{android.R.attr.state_selected},
                getTintedDrawable(res, resId, selectedCOlor));
        res_sld.addState(StateSet.WILD_CARD,
                getTintedDrawable(res, resId, unSelectedColor));

        return res_sld;
    }

    public static void setCheckBoxTint(CheckBox v, int color) {
        CompoundButtonCompat.setButtonTintList(v, ColorStateList.valueOf(color));
    }

    /**
     * The box stroke takes the color directly. The hint color comes from a state list checked in
     * listed order: pressed and focused resolve to the theme's primary color, and enabled or
     * stateless hints resolve to the given color.
     */
    public static void setTextInputLayoutColor(SCTextInputLayout textInputLayout, int color) {
        textInputLayout.setBoxStrokeColor(color);
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused,
                        android.R.attr.state_pressed},
                new int[]{}
        };

        int[] colors = new int[]{
                AppTheme.getInstance(textInputLayout.getContext()).getPrimaryColor(),
                AppTheme.getInstance(textInputLayout.getContext()).getPrimaryColor(),
                color,
                AppTheme.getInstance(textInputLayout.getContext()).getPrimaryColor(),
                color
        };

        ColorStateList myColorList = new ColorStateList(states, colors);
        textInputLayout.setHintTextColor(myColorList);
    }

    public GradientDrawable createNormalDrawable(int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor); // 单色
        return drawable;
    }

    public GradientDrawable createStrokeDrawable(int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(1, strokeColor);
        return drawable;
    }

    /**
     * The pressed state shows a solid fill of the given color; every other state shows an unfilled
     * shape with a 1 px stroke in a fixed color constant.
     */
    public StateListDrawable getSelectorDrawable(int pressedColor) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed},
                createNormalDrawable(pressedColor));
        drawable.addState(StateSet.WILD_CARD, createStrokeDrawable(0xffff00ff));
        return drawable;
    }

}
