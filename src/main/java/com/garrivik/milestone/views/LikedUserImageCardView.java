/*
 * A BaseLikedUserImageCardView variant that inflates view_liked_circle_image_root into itself.
 * During construction it passes the profile image view it finds to the base class through
 * setUserProfilePic.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;

public class LikedUserImageCardView extends BaseLikedUserImageCardView {

    public LikedUserImageCardView(Context context) {
        super(context);
        init();
    }

    private void init(){
        LayoutInflater mInflater = LayoutInflater.from(getContext());
        View view = mInflater.inflate(R.layout.view_liked_circle_image_root, this);
        ShapeableImageView _imageView = (ShapeableImageView) view.findViewById(R.id.user_profile_pic);
        setUserProfilePic(_imageView);
    }
}
