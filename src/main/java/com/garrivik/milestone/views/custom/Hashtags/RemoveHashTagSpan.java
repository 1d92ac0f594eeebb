/*
 * Character style that forces spanned text to black, a fixed color that ignores the app theme.
 */
package com.garrivik.milestone.views.custom.Hashtags;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class RemoveHashTagSpan extends CharacterStyle {


    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(Color.BLACK);
    }
}
