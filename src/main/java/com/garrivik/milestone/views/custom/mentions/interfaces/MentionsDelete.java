package com.garrivik.milestone.views.custom.mentions.interfaces;

/**
 * Told when the user's editing breaks up a mention in a MentionsEditText.
 */
public interface MentionsDelete {

    void onMentionDeleted(Mentionable mentionable);
}
