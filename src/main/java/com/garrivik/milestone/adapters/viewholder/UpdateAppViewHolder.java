/*
 * RecyclerView holder that keeps its UpdateAppCardView in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.UpdateAppCardView;

public class UpdateAppViewHolder extends RecyclerView.ViewHolder {
    public UpdateAppCardView postCardView;

    public UpdateAppViewHolder(UpdateAppCardView view) {
        super(view);
        postCardView = view;
    }
}
