package com.garrivik.milestone.attributedtextview;

/**
 * A piece of text in a LinkableTextView to make clickable, with its look and its click handler.
 * A text colour of 0 keeps the view's colour.
 */
public class Link {

    private final String text;
    private int textColor;
    private boolean underlined = true;
    private OnClickListener clickListener;

    public Link(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public Link setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public boolean isUnderlined() {
        return underlined;
    }

    public Link setUnderlined(boolean underlined) {
        this.underlined = underlined;
        return this;
    }

    public OnClickListener getClickListener() {
        return clickListener;
    }

    public Link setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public interface OnClickListener {
        /**
         * Receives the clicked text.
         */
        void onClick(String clickedText);
    }
}
