/*
 * RecyclerView holder that keeps its SponsoredNewsPostCardView in a public field, so the adapter
 * can bind without casting.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.SponsoredNewsPostCardView;

public class SponsoredNewsViewHolder extends RecyclerView.ViewHolder {

    public SponsoredNewsPostCardView postCardView;
    public SponsoredNewsViewHolder(SponsoredNewsPostCardView view) {
        super(view);
        postCardView = view;
    }
}
