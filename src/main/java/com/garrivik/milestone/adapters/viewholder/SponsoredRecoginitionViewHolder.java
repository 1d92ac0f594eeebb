/*
 * RecyclerView holder that keeps its SponsoredRecoginitionCardView in a public field, so the
 * adapter can bind without casting.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.SponsoredRecoginitionCardView;

public class SponsoredRecoginitionViewHolder extends RecyclerView.ViewHolder {

    public SponsoredRecoginitionCardView postCardView;

    public SponsoredRecoginitionViewHolder(SponsoredRecoginitionCardView view) {
        super(view);
        postCardView = view;
    }
}
