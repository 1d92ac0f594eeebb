/*
 * Tracks which AutoLinkSpan a finger is on in a TextView, highlighting and selecting that span
 * while it is pressed and clearing both when the finger leaves it or the gesture ends. The touch
 * point is mapped to a character offset through the TextView layout, and the span found there is
 * kept in pressedSpan across events. Only a press that is still on its span when the gesture ends
 * is forwarded to LinkMovementMethod.
 */
package com.garrivik.milestone.views.custom.autolink;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

class AutoLinkMovementMethod extends LinkMovementMethod {

    // the link which is clicked or tapped
    private AutoLinkSpan pressedSpan;


    /*
    * find the AutoLinkSpan based on click or touch point
    */
    private AutoLinkSpan findAutoLinkSpan(TextView textView, Spannable spannableString, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates by removing padding and then adding
        // scroll; a tap at x=50 with 10px left padding and 5px scroll maps to x=45.
        x -= textView.getTotalPaddingLeft();
        y -= textView.getTotalPaddingTop();

        x += textView.getScrollX();
        y += textView.getScrollY();

        Layout layout = textView.getLayout();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);

        // A zero-length range returns the spans covering that offset; when spans overlap, the
        // first one returned wins.
        AutoLinkSpan[] spans = spannableString.getSpans(offset, offset, AutoLinkSpan.class);

        if (spans.length > 0) {
            return spans[0];
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(TextView textView, Spannable spannableString, MotionEvent event) {
        int action = event.getAction();

        // if user starts the touch
        if (action == MotionEvent.ACTION_DOWN) {
            pressedSpan = findAutoLinkSpan(textView, spannableString, event);
            if (pressedSpan != null) {
                pressedSpan.setHighlighted(true);
                Selection.setSelection(spannableString,
                        spannableString.getSpanStart(pressedSpan),
                        spannableString.getSpanEnd(pressedSpan));
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            AutoLinkSpan touchedSpan = findAutoLinkSpan(textView, spannableString, event);
            // Moving off the pressed span cancels the press, so lifting the finger afterwards does
            // not click.
            if (pressedSpan != null && touchedSpan != pressedSpan) {
                pressedSpan.setHighlighted(false);
                pressedSpan = null;
                Selection.removeSelection(spannableString);
            }
        } else { // other events eg. scrolling or lifts up
            if (pressedSpan != null) {
                pressedSpan.setHighlighted(false);
                // Runs only for a press that is still active, letting LinkMovementMethod handle
                // the lift.
                super.onTouchEvent(textView, spannableString, event);
            }
            pressedSpan = null;
            Selection.removeSelection(spannableString);
        }
        // The event is always consumed, even when no link was touched.
        return true;
    }

}
