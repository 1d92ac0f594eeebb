/*
 * RecyclerView holder that keeps its SponsoredPostCardView in a public field, so the adapter can
 * bind without casting.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.SponsoredPostCardView;

public class SponsoredViewHolder extends RecyclerView.ViewHolder {

    public SponsoredPostCardView postCardView;

    public SponsoredViewHolder(SponsoredPostCardView view) {
        super(view);
        postCardView = view;
    }
}
