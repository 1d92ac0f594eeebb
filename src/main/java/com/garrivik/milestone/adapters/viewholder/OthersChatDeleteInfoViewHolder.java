/*
 * RecyclerView holder that keeps its OtherChatDeleteInfoCard in a public field, giving binding
 * code a typed card reference.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.OtherChatDeleteInfoCard;

public class OthersChatDeleteInfoViewHolder extends RecyclerView.ViewHolder {
    public OtherChatDeleteInfoCard postCardView;

    public OthersChatDeleteInfoViewHolder(OtherChatDeleteInfoCard view) {
        super(view);
        postCardView = view;
    }
}
