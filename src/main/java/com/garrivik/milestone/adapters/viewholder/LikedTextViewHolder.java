/*
 * Row holder for the liked list. It implements the LikedRecyclerAdaptor interactor, so the adaptor
 * can bind a LikesData item without knowing the card type.
 */
package com.garrivik.milestone.adapters.viewholder;

import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.milestone.adapters.LikedRecyclerAdaptor;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.views.LikedTextCardView;

public class LikedTextViewHolder extends RecyclerView.ViewHolder implements LikedRecyclerAdaptor.LikedAdaptorViewHolderInteractor {
    LikedTextCardView likedTextCardView;
    public LikedTextViewHolder(LikedTextCardView view) {
        super(view);
        likedTextCardView = view;
    }

    @Override
    public void setData(LikesData likesData) {
        // Binding is handed entirely to the card view, which receives likesData as given.
        likedTextCardView.setCardViewData(likesData);
    }

}
