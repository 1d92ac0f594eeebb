/*
 * A frame that inflates view_liked_textview into itself. As a ViewHolderViewCardInteractor for
 * LikesData, it shows the given item's text in its single text view.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garrivik.R;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.views.custom.SCTextView;

public class LikedTextCardView extends FrameLayout implements ViewHolderViewCardInteractor<LikesData> {
    SCTextView likedTextView;
    public LikedTextCardView(Context context) {
        super(context);
        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_liked_textview, this);
        likedTextView=(SCTextView)view.findViewById(R.id.tv_liked_text);
    }

    @Override
    public void setCardViewData(LikesData data) {
        // A null data argument throws NullPointerException. Otherwise the item's text replaces any
        // earlier text.
        likedTextView.setText(data.getText());
    }
}
