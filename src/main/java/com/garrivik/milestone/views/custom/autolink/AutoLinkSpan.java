/*
 * Clickable span whose color switches between a normal and a selected color according to its
 * highlighted flag, which AutoLinkMovementMethod sets during a press. Subclasses supply onClick.
 */
package com.garrivik.milestone.views.custom.autolink;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

abstract class AutoLinkSpan extends ClickableSpan {

    private boolean highlighted;

    private int normalColor;

    private int selectedColor;

    private boolean underlined;


    AutoLinkSpan(int normalColor, int selectedColor, boolean underlined) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.underlined = underlined;
    }

    void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }

    @Override
    public void updateDrawState(TextPaint drawState) {
        // The base styling runs first, so the color, background and underline set below override
        // it.
        super.updateDrawState(drawState);
        drawState.setColor(highlighted ? selectedColor : normalColor);
        drawState.bgColor = Color.TRANSPARENT;
        drawState.setUnderlineText(underlined);
    }
}
