package com.garrivik.milestone.views.custom.tooltips;

import android.graphics.Typeface;
import android.view.View;

/**
 * What a ToolTipView shows: title and content (as text or string resource ids, 0 meaning none),
 * their styling, an optional content view, the animation and the shadow. Text colour and colour
 * 0 mean the layout's defaults. Built with the with* methods, e.g.
 * {@code new ToolTip().withTitleText(title).withContentText(text)}.
 */
public class ToolTip {

    public enum AnimationType {
        FROM_MASTER_VIEW,
        FROM_TOP,
        NONE
    }

    private CharSequence titleText;
    private int titleTextResId;
    private CharSequence contentText;
    private int contentTextResId;
    private Typeface typeface;
    private int textColor;
    private int color;
    private View contentView;
    private AnimationType animationType = AnimationType.FROM_MASTER_VIEW;
    private boolean showShadow = true;

    public ToolTip withTitleText(CharSequence titleText) {
        this.titleText = titleText;
        return this;
    }

    public ToolTip withContentText(CharSequence contentText) {
        this.contentText = contentText;
        return this;
    }

    public ToolTip withColor(int color) {
        this.color = color;
        return this;
    }

    public ToolTip withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ToolTip withAnimationType(AnimationType animationType) {
        this.animationType = animationType;
        return this;
    }

    public CharSequence getTitleText() {
        return titleText;
    }

    public int getTitleTextResId() {
        return titleTextResId;
    }

    public CharSequence getContentText() {
        return contentText;
    }

    public int getContentTextResId() {
        return contentTextResId;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getColor() {
        return color;
    }

    public View getContentView() {
        return contentView;
    }

    public AnimationType getAnimationType() {
        return animationType;
    }

    public boolean shouldShowShadow() {
        return showShadow;
    }
}
