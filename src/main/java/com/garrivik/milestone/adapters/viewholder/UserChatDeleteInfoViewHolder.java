/*
 * RecyclerView holder that keeps its UserChatDeleteInfoCard in a public field, giving binding code
 * a typed card reference.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.views.UserChatDeleteInfoCard;

public class UserChatDeleteInfoViewHolder extends RecyclerView.ViewHolder {
    public UserChatDeleteInfoCard postCardView;

    public UserChatDeleteInfoViewHolder(UserChatDeleteInfoCard view) {
        super(view);
        postCardView = view;
    }
}
