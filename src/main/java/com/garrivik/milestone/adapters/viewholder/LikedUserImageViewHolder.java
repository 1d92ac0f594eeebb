/*
 * Row holder for the liked list that shows a user image. It implements the LikedRecyclerAdaptor
 * interactor, so the adaptor binds LikesData through one interface.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.LikedRecyclerAdaptor;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.views.LikedUserImageCardView;

public class LikedUserImageViewHolder extends RecyclerView.ViewHolder implements LikedRecyclerAdaptor.LikedAdaptorViewHolderInteractor {
    LikedUserImageCardView likedUserImageCardView;

    public LikedUserImageViewHolder(LikedUserImageCardView view) {
        super(view);
        likedUserImageCardView = view;
    }

    @Override
    public void setData(LikesData likesData) {
        // Binding is handed entirely to the card view, which receives likesData as given.
        likedUserImageCardView.setCardViewData(likesData);
    }
}
