/*
 * Row holder for the liked list that shows a cropped user image. It implements the
 * LikedRecyclerAdaptor interactor, so the adaptor can bind any LikesData item through one
 * interface.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.LikedRecyclerAdaptor;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.views.LikedUserImageCroppedCardView;

public class LikedUserImageCroppedViewHolder extends RecyclerView.ViewHolder implements LikedRecyclerAdaptor.LikedAdaptorViewHolderInteractor{
    LikedUserImageCroppedCardView likedUserImageCroppedCardView;

    public LikedUserImageCroppedViewHolder(LikedUserImageCroppedCardView view) {
        super(view);
        likedUserImageCroppedCardView = view;
    }

    @Override
    public void setData(LikesData likesData) {
        // Binding is handed entirely to the card view, which receives likesData as given.
        likedUserImageCroppedCardView.setCardViewData(likesData);
    }
}
