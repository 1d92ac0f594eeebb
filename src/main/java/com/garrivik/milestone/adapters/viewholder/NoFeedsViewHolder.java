/*
 * RecyclerView holder that keeps its NoFeedsCardView in a public field for the adapter to reach.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.NoFeedsCardView;

public class NoFeedsViewHolder extends RecyclerView.ViewHolder {
    public NoFeedsCardView postCardView;

    public NoFeedsViewHolder(NoFeedsCardView view) {
        super(view);
        postCardView = view;
    }
}
