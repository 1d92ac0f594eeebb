/*
 * RecyclerView holder that gives access to its SponsoredPollPostCardView through a getter and a
 * setter instead of a public field.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.SponsoredPollPostCardView;

public final class SponsoredPollPostViewHolder extends RecyclerView.ViewHolder {

    private SponsoredPollPostCardView postCardView;

    public SponsoredPollPostViewHolder(SponsoredPollPostCardView view) {
        super(view);
        this.postCardView = view;
    }

    public final SponsoredPollPostCardView getPostCardView() {
        return this.postCardView;
    }

    /**
     * Only the stored reference changes; itemView stays the view given to the constructor, because
     * RecyclerView keeps it in a final field.
     */
    public final void setPostCardView(SponsoredPollPostCardView postCardView) {
        this.postCardView = postCardView;
    }
}
