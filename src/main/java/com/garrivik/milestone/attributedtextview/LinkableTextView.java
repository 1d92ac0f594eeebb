package com.garrivik.milestone.attributedtextview;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A text view whose text gets clickable links, built as
 * {@code view.setText(text).addLink(link).build()}: every occurrence of each link's text becomes a
 * ClickableLinkSpan.
 */
public class LinkableTextView extends SCTextView {

    private String linkableText = "";
    private final List<Link> links = new ArrayList<>();

    public LinkableTextView(Context context) {
        super(context);
    }

    public LinkableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Starts a new build with this text; links added before are dropped.
     */
    public LinkableTextView setText(String text) {
        linkableText = text == null ? "" : text;
        links.clear();
        super.setText(linkableText);
        return this;
    }

    public LinkableTextView addLink(Link link) {
        links.add(link);
        return this;
    }

    /**
     * Shows the text with the links added since setText.
     */
    public void build() {
        SpannableString s = new SpannableString(linkableText);
        for (Link link : links) {
            String target = link.getText();
            if (target == null || target.isEmpty()) {
                continue;
            }
            for (int i = linkableText.indexOf(target); i >= 0; i = linkableText.indexOf(target, i + target.length())) {
                Range range = new Range(i, i + target.length());
                s.setSpan(new ClickableLinkSpan(link, range), range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(s);
        setMovementMethod(LinkMovementMethod.getInstance());
    }
}
