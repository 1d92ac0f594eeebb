/*
 * Immutable colour setting built through Builder: the builder starts at Color.BLUE,
 * setMentionTextColor overrides it, and build copies the current value into a new config, so later
 * builder calls never change a config already built.
 */
package com.garrivik.milestone.views.custom.mentions;

import android.graphics.Color;

/**
 * How mentions are drawn in a MentionsEditText.
 */
public class MentionSpanConfig {

    public final int mentionTextColor;

    private MentionSpanConfig(int mentionTextColor) {
        this.mentionTextColor = mentionTextColor;
    }

    public static class Builder {
        private int mentionTextColor = Color.BLUE;

        public Builder setMentionTextColor(int mentionTextColor) {
            this.mentionTextColor = mentionTextColor;
            return this;
        }

        public MentionSpanConfig build() {
            return new MentionSpanConfig(mentionTextColor);
        }
    }
}
