/*
 * Styles a span of text from a Link's color and underline settings, and on click passes the text
 * under the span's range to the Link's listener, if it has one.
 */
package com.garrivik.milestone.attributedtextview;

import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ClickableLinkSpan extends ClickableSpan {

    private Link mLink;
    private Range mRange;

    public ClickableLinkSpan(Link mLink, Range range) {
        this.mLink = mLink;
        mRange = range;
    }

    @Override
    public void onClick(View widget) {
        // The widget must be a TextView whose text is Spanned, or these casts throw.
        Spanned s = (Spanned) ((TextView) widget).getText();
        if (mLink.getClickListener() != null) {
            Link.OnClickListener clickListener = mLink.getClickListener();
            // The range indexes into the widget's current text, so the passed string is whatever
            // sits between start and end when clicked.
            clickListener.onClick(s.subSequence(mRange.start, mRange.end).toString());
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // A text color of 0 keeps the paint's current color
        if (mLink.getTextColor() != 0) {
            ds.setColor(mLink.getTextColor());
        }
        ds.setUnderlineText(mLink.isUnderlined());
    }
}
