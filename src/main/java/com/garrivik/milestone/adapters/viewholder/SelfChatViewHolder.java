/*
 * RecyclerView holder that keeps its SelfChatCard in a public field, giving binding code a typed
 * card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.SelfChatCard;

public class SelfChatViewHolder extends RecyclerView.ViewHolder {
    public SelfChatCard postCardView;

    public SelfChatViewHolder(SelfChatCard view) {
        super(view);
        postCardView = view;
    }
}
