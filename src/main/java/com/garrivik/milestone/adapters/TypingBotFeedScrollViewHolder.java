/*
 * RecyclerView holder that keeps its BotPostSingle view in a typed public field, so binding code
 * can reach the card without casting itemView.
 */
package com.garrivik.milestone.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.BotPostSingle;

public class TypingBotFeedScrollViewHolder extends RecyclerView.ViewHolder {
    public BotPostSingle postCardView;


    public TypingBotFeedScrollViewHolder(BotPostSingle view) {
        super(view);
        this.postCardView = view;
    }
}
