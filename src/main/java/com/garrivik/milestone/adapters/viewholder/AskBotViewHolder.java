/*
 * RecyclerView holder that exposes its AskBotCardView as a public field for the adapter to bind.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.AskBotCardView;

public class AskBotViewHolder extends RecyclerView.ViewHolder {
    public AskBotCardView postCardView;
    public AskBotViewHolder(AskBotCardView view) {
        super(view);
        postCardView = view;
    }
}
