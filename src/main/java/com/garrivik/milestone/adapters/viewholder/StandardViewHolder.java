/*
 * RecyclerView holder that keeps its StandardBasePostCardView in a public field, so the adapter
 * can bind without casting.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.StandardBasePostCardView;

public class StandardViewHolder extends RecyclerView.ViewHolder {
    public StandardBasePostCardView postCardView;

    public StandardViewHolder(StandardBasePostCardView view) {
        super(view);
        postCardView = view;
    }
}
