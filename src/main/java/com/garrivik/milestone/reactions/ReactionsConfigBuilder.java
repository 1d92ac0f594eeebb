package com.garrivik.milestone.reactions;

import android.content.Context;
import android.graphics.Color;

import kotlin.jvm.functions.Function1;

/**
 * Builds a ReactionsConfig. Unset values: no labels, white popup, black labels, 8 dp margins,
 * 48 dp reactions, 12 sp labels, PARENT_LEFT.
 */
public class ReactionsConfigBuilder {

    String[] reactions = new String[0];
    Function1<? super Integer, ? extends CharSequence> reactionTexts;
    int popupColor = Color.WHITE;
    int horizontalMargin;
    int verticalMargin;
    int textColor = Color.BLACK;
    int reactionSize;
    float textSize;
    PopupGravity popupGravity = PopupGravity.PARENT_LEFT;
    int popupMargin;

    public ReactionsConfigBuilder(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        horizontalMargin = (int) (8 * density);
        verticalMargin = horizontalMargin;
        popupMargin = horizontalMargin;
        reactionSize = (int) (48 * density);
        textSize = 12 * context.getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Lottie animation assets, one per reaction, e.g. "reactions/like.json".
     */
    public ReactionsConfigBuilder withReactions(String[] reactions) {
        this.reactions = reactions;
        return this;
    }

    /**
     * The label of the reaction at each index.
     */
    public ReactionsConfigBuilder withReactionTexts(Function1<? super Integer, ? extends CharSequence> reactionTexts) {
        this.reactionTexts = reactionTexts;
        return this;
    }

    public ReactionsConfigBuilder withPopupColor(int popupColor) {
        this.popupColor = popupColor;
        return this;
    }

    /**
     * Space between reactions and at the popup's sides.
     */
    public ReactionsConfigBuilder withHorizontalMargin(int horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
        return this;
    }

    /**
     * Space above and below the reactions inside the popup.
     */
    public ReactionsConfigBuilder withVerticalMargin(int verticalMargin) {
        this.verticalMargin = verticalMargin;
        return this;
    }

    public ReactionsConfigBuilder withTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ReactionsConfigBuilder withReactionSize(int reactionSize) {
        this.reactionSize = reactionSize;
        return this;
    }

    /**
     * Label size in pixels.
     */
    public ReactionsConfigBuilder withTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public ReactionsConfigBuilder withPopupGravity(PopupGravity popupGravity) {
        this.popupGravity = popupGravity;
        return this;
    }

    /**
     * Space between the popup and the tapped view.
     */
    public ReactionsConfigBuilder withPopupMargin(int popupMargin) {
        this.popupMargin = popupMargin;
        return this;
    }

    public ReactionsConfig build() {
        return new ReactionsConfig(this);
    }
}
