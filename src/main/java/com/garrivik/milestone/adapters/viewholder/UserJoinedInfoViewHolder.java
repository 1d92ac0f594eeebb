/*
 * Holds a UserJoinedInfoCard as a RecyclerView row and keeps a typed reference to it in
 * postCardView, so callers skip casting itemView.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.UserJoinedInfoCard;

public class UserJoinedInfoViewHolder extends RecyclerView.ViewHolder {

    public UserJoinedInfoCard postCardView;

    public UserJoinedInfoViewHolder(UserJoinedInfoCard itemView) {
        super(itemView);
        postCardView = itemView;
    }
}
