/*
 * RecyclerView holder that keeps its ProgressCardView in a public field for the adapter to reach.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.ProgressCardView;

public class ProgressViewHolder extends RecyclerView.ViewHolder {
    public ProgressCardView postCardView;

    public ProgressViewHolder(ProgressCardView view) {
        super(view);
        postCardView = view;
    }
}
