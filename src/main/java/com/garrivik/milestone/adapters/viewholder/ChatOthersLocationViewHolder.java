/*
 * RecyclerView holder that keeps its OthersChatLocationCard in a public field, giving binding code
 * a typed card reference.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.OthersChatLocationCard;

public class ChatOthersLocationViewHolder extends RecyclerView.ViewHolder {
    public OthersChatLocationCard postCardView;

    public ChatOthersLocationViewHolder(OthersChatLocationCard view) {
        super(view);
        postCardView = view;
    }
}
