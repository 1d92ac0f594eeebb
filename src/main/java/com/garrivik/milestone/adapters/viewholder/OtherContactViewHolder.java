/*
 * RecyclerView holder that keeps its OtherContactChatView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.OtherContactChatView;

public class OtherContactViewHolder extends RecyclerView.ViewHolder {
    public OtherContactChatView postCardView;

    public OtherContactViewHolder(OtherContactChatView view) {
        super(view);
        postCardView = view;
    }
}
