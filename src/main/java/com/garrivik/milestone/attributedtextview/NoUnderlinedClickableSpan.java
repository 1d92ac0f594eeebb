/*
 * Abstract clickable span whose text is drawn without underline.
 */
package com.garrivik.milestone.attributedtextview;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlinedClickableSpan extends ClickableSpan {
    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Runs after super so it overrides the underline that super turns on.
        ds.setUnderlineText(false);
    }
}
