/*
 * Wraps a VideoBasePostCardView as a RecyclerView row and keeps it in postCardView, so callers get
 * the typed card without casting itemView.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.custom.postCardViews.VideoBasePostCardView;

public class VideoViewHolder extends RecyclerView.ViewHolder {

  public VideoBasePostCardView postCardView;

  public VideoViewHolder(VideoBasePostCardView itemView) {
    super(itemView);
    postCardView = itemView;
  }
}
