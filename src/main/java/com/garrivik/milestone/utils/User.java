/*
 * Clickable span that draws its text in bold black. Clicking does nothing, and updateDrawState
 * keeps the last paint it received in textPaint.
 */
package com.garrivik.milestone.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class User extends ClickableSpan {


    TextPaint textPaint;
    Context context;
    public User(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {



    }

    @Override
    public void updateDrawState(TextPaint ds) {
        textPaint = ds;
        textPaint.setColor(Color.BLACK);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
