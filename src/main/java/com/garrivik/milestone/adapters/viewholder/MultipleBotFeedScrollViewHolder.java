/*
 * RecyclerView holder that keeps its BotPostSingle view in a public field, so binding code reaches
 * the card without casting itemView.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.BotPostSingle;

public class MultipleBotFeedScrollViewHolder extends RecyclerView.ViewHolder {
    public BotPostSingle postCardView;


    public MultipleBotFeedScrollViewHolder(BotPostSingle view) {
            super(view);
            this.postCardView = view;
        }
    }
