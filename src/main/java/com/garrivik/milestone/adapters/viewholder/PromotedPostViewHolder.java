/*
 * RecyclerView holder that keeps its PromotedPostCardView in a public field, giving binding code a
 * typed card reference.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.PromotedPostCardView;

public class PromotedPostViewHolder extends RecyclerView.ViewHolder {
    public PromotedPostCardView postCardView;

    public PromotedPostViewHolder(PromotedPostCardView view) {
        super(view);
        postCardView = view;

    }
}
