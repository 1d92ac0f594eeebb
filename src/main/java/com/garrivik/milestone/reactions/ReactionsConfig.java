/*
 * Holds the values copied from a ReactionsConfigBuilder when build is called; ReactionPopup reads
 * the package-private fields directly. The reactions array and label function are the same objects
 * the builder held, so changing that array after build also changes this config.
 */
package com.garrivik.milestone.reactions;

import kotlin.jvm.functions.Function1;

/**
 * The look of a ReactionPopup; made by ReactionsConfigBuilder. Sizes and margins are in pixels.
 */
public final class ReactionsConfig {

    final String[] reactions;
    final Function1<? super Integer, ? extends CharSequence> reactionTexts;
    final int popupColor;
    final int horizontalMargin;
    final int verticalMargin;
    final int textColor;
    final int reactionSize;
    final float textSize;
    final PopupGravity popupGravity;
    final int popupMargin;

    /**
     * Package-private, so configs outside this package come only from
     * ReactionsConfigBuilder.build.
     */
    ReactionsConfig(ReactionsConfigBuilder b) {
        reactions = b.reactions;
        reactionTexts = b.reactionTexts;
        popupColor = b.popupColor;
        horizontalMargin = b.horizontalMargin;
        verticalMargin = b.verticalMargin;
        textColor = b.textColor;
        reactionSize = b.reactionSize;
        textSize = b.textSize;
        popupGravity = b.popupGravity;
        popupMargin = b.popupMargin;
    }
}
