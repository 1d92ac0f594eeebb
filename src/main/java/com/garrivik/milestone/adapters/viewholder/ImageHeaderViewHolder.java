/*
 * RecyclerView holder that keeps its ImageHeaderCardView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.ImageHeaderCardView;

public class ImageHeaderViewHolder extends RecyclerView.ViewHolder {
    public ImageHeaderCardView postCardView;

    public ImageHeaderViewHolder(ImageHeaderCardView view) {
        super(view);
        postCardView = view;
    }
}
