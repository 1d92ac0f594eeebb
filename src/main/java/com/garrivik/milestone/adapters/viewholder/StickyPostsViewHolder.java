/*
 * RecyclerView holder that gives access to its StickyPostsCardView through a getter and a setter.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.StickyPostsCardView;

public final class StickyPostsViewHolder extends RecyclerView.ViewHolder {
    private StickyPostsCardView postCardView;

    public StickyPostsViewHolder(StickyPostsCardView view) {
        super(view);
        this.postCardView = view;
    }

    public final StickyPostsCardView getPostCardView() {
        return this.postCardView;
    }

    /**
     * Only the stored reference changes; itemView stays the view passed to the constructor,
     * because RecyclerView keeps it final.
     */
    public final void setPostCardView(StickyPostsCardView postCardView) {
        this.postCardView = postCardView;
    }
}
