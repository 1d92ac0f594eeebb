/*
 * RecyclerView holder that keeps its SponsoredScheduledFeedCardView in a public field, so the
 * adapter can bind the card without casting.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.SponsoredScheduledFeedCardView;

public class SponsoredApprovalFeedViewHolder extends RecyclerView.ViewHolder {

    public SponsoredScheduledFeedCardView postCardView;

    public SponsoredApprovalFeedViewHolder(SponsoredScheduledFeedCardView view) {
        super(view);
        postCardView = view;
    }
}
