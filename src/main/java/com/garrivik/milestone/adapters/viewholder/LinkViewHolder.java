/*
 * RecyclerView holder that keeps its LinkPostCardView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.LinkPostCardView;

public class LinkViewHolder extends RecyclerView.ViewHolder {
    public LinkPostCardView postCardView;

    public LinkViewHolder(LinkPostCardView view) {
        super(view);
        postCardView = view;
    }
}
