/*
 * RecyclerView holder that keeps its SelfChatDocumentCard in a public field, giving binding code a
 * typed card.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.SelfChatDocumentCard;

public class SelfChatViewFileHolder extends RecyclerView.ViewHolder {
    public SelfChatDocumentCard postCardView;

    public SelfChatViewFileHolder(SelfChatDocumentCard view) {
        super(view);
        postCardView = view;
    }
}
