/*
 * RecyclerView holder that keeps its BotFeedPostCardView in a public field for the adapter to
 * bind.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.BotFeedPostCardView;

public class BotFeedViewHolder extends RecyclerView.ViewHolder {
    public BotFeedPostCardView postCardView;

    public BotFeedViewHolder(BotFeedPostCardView view) {
        super(view);
        postCardView =view;
    }
}
