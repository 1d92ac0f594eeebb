/*
 * RecyclerView holder that keeps its OthersChatImageCard in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.OthersChatImageCard;

public class ChatOthersImageViewHolder extends RecyclerView.ViewHolder {
    public OthersChatImageCard postCardView;

    public ChatOthersImageViewHolder(OthersChatImageCard view) {
        super(view);
        postCardView = view;
    }
}
