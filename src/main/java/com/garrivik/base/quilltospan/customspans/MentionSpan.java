/*
 * Makes a piece of text clickable, tints it with a given colour and draws it bold, and reports its
 * id and name to an optional SpanListener when it is tapped.
 */
package com.garrivik.base.quilltospan.customspans;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.garrivik.base.quilltospan.listener.SpanListener;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MentionSpan extends ClickableSpan {

    private final String id;
    private final String name;
    private final SpanListener spanListener;
    private final int mentionColor;

    public MentionSpan(String id, String name, SpanListener spanListener, int mentionColor) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.spanListener = spanListener;
        this.mentionColor = mentionColor;
    }

    /**
     * Bit 4 of mask sets the listener to null; such a span is still drawn styled, but taps do
     * nothing.
     */
    public /* synthetic */ MentionSpan(String id, String name, SpanListener spanListener, int mentionColor, int mask, DefaultConstructorMarker marker) {
        this(id, name, (mask & 4) != 0 ? null : spanListener, mentionColor);
    }

    @Override
    public void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "widget");
        // The listener is null-checked here, so a span without a listener ignores clicks instead
        // of throwing.
        SpanListener spanListener = this.spanListener;
        if (spanListener != null) {
            spanListener.onMentionClick(this.id, this.name);
        }
    }

    /**
     * Does not call the ClickableSpan default, so no underline or link colour is applied; only
     * mentionColor and fake bold are set.
     */
    @Override
    public void updateDrawState(TextPaint textPaint) {
        Intrinsics.checkNotNullParameter(textPaint, "ds");
        textPaint.setColor(this.mentionColor);
        textPaint.setFakeBoldText(true);
    }
}
