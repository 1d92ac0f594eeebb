/*
 * RecyclerView holder that keeps its SelfContactChatView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.SelfContactChatView;

public class SelfContactViewHolder extends RecyclerView.ViewHolder {
    public SelfContactChatView postCardView;

    public SelfContactViewHolder(SelfContactChatView view) {
        super(view);
        postCardView = view;
    }
}
