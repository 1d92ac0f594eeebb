/*
 * Character style that paints spanned text in the app theme's primary color, looked up again each
 * time the text is drawn.
 */
package com.garrivik.milestone.views.custom.Hashtags;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.theme.AppTheme;

public class HashTagSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(AppTheme.getInstance(AppHolder.getContext()).getPrimaryColor());
    }
}
