package com.garrivik.milestone.views;

/**
 * A card view that a view holder fills with one item's data.
 */
public interface ViewHolderViewCardInteractor<T> {

    void setCardViewData(T data);
}
