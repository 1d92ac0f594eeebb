/*
 * RecyclerView holder that keeps its ChatOthersCard in a public field, giving binding code a typed
 * card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.ChatOthersCard;

public class ChatOthersViewHolder extends RecyclerView.ViewHolder {
    public ChatOthersCard postCardView;

    public ChatOthersViewHolder(ChatOthersCard view) {
        super(view);
        postCardView = view;
    }
}
