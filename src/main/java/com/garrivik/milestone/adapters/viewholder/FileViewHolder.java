/*
 * RecyclerView holder that keeps its FileBasePostCardView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.FileBasePostCardView;

public class FileViewHolder extends RecyclerView.ViewHolder {
    public FileBasePostCardView postCardView;

    public FileViewHolder(FileBasePostCardView view) {
        super(view);
        postCardView = view;
    }
}
