package com.garrivik.milestone.views.custom.mentions.interfaces;

/**
 * Something that can be inserted into a MentionsEditText as a mention, such as a tagged user.
 */
public interface Mentionable {

    /**
     * The text the mention shows in the edit text.
     */
    String getName();
}
