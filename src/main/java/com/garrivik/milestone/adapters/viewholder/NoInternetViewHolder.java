/*
 * RecyclerView holder that keeps its NoInternetCardView in a public field for the adapter to reach
 * directly.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.NoInternetCardView;

public class NoInternetViewHolder extends RecyclerView.ViewHolder {
    public NoInternetCardView postCardView;

    public NoInternetViewHolder(NoInternetCardView view) {
        super(view);
        postCardView = view;
    }
}
