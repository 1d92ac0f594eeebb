package com.garrivik.milestone.reactions;

/**
 * Where a ReactionPopup is placed.
 */
public enum PopupGravity {
    /**
     * Aligned with the left edge of the tapped view's parent, above the tapped view.
     */
    PARENT_LEFT
}
