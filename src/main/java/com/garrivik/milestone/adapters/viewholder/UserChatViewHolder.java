/*
 * RecyclerView holder that keeps its UserChatFeedCardView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.UserChatFeedCardView;

public class UserChatViewHolder extends RecyclerView.ViewHolder {
    public UserChatFeedCardView postCardView;

    public UserChatViewHolder(UserChatFeedCardView view) {
        super(view);
        postCardView = view;
    }
}
