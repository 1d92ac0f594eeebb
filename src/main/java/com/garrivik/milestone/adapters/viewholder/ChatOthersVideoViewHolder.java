/*
 * RecyclerView holder that keeps its OthersChatVideoCard in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.OthersChatVideoCard;

public class ChatOthersVideoViewHolder extends RecyclerView.ViewHolder {
    public OthersChatVideoCard postCardView;

    public ChatOthersVideoViewHolder(OthersChatVideoCard view) {
        super(view);
        postCardView = view;
    }
}
