/*
 * RecyclerView holder that keeps its SponsoredEventAnnoCardView in a public field, so the adapter
 * can bind the card without casting.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.SponsoredEventAnnoCardView;

public class SponsoredAnnouncementEventViewHolder extends RecyclerView.ViewHolder {
    public SponsoredEventAnnoCardView postCardView;

    public SponsoredAnnouncementEventViewHolder(SponsoredEventAnnoCardView view) {
        super(view);
        postCardView = view;
    }
}
