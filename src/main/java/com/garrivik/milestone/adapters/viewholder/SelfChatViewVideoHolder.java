/*
 * RecyclerView holder that keeps its SelfChatVideoCard in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.SelfChatVideoCard;

public class SelfChatViewVideoHolder extends RecyclerView.ViewHolder {
    public SelfChatVideoCard postCardView;

    public SelfChatViewVideoHolder(SelfChatVideoCard view) {
        super(view);
        postCardView = view;
    }
}
