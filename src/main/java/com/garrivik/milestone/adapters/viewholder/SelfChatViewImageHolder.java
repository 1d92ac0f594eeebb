/*
 * RecyclerView holder that keeps its SelfChatImageCard in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.SelfChatImageCard;

public class SelfChatViewImageHolder extends RecyclerView.ViewHolder {
    public SelfChatImageCard postCardView;

    public SelfChatViewImageHolder(SelfChatImageCard view) {
        super(view);
        postCardView = view;
    }
}
