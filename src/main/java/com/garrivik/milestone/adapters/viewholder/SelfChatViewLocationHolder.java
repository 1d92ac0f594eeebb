/*
 * RecyclerView holder that keeps its SelfChatLocationCard in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.SelfChatLocationCard;

public class SelfChatViewLocationHolder extends RecyclerView.ViewHolder {
    public SelfChatLocationCard postCardView;

    public SelfChatViewLocationHolder(SelfChatLocationCard view) {
        super(view);
        postCardView = view;
    }
}
