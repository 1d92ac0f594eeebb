/*
 * A LinearLayout that inflates a single-like row into a detached root view and shows the first
 * reaction of a post. It shows that user's profile picture, or, when there is no picture, a tinted
 * circle with the user's initial. The inflated root is not added to this layout; callers read it
 * through _getRootView. Setters let callers swap the root, text and image views that setData and
 * the getters use.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.models.Post;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

public class OneUserLikedView extends LinearLayout {
    //user profile image view
    ShapeableImageView userProfileCircleImageView;
    SCTextView likedTextView;
    View rootView;
    FrameLayout userProfileCircleImageViewRoot;
    SCTextView senderInitial;

    public OneUserLikedView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_liked_one, null);
        userProfileCircleImageViewRoot = (FrameLayout) rootView.findViewById(R.id.fl_circle_image_root);
        userProfileCircleImageView = (ShapeableImageView) rootView.findViewById(R.id.user_profile_pic);
        likedTextView = (SCTextView) rootView.findViewById(R.id.tv_liked_text);
        ColoriseUtil.coloriseText(likedTextView, AppTheme.getInstance(getContext()).getGreyTextColor());
        senderInitial = (SCTextView) rootView.findViewById(R.id.sender_name);
        // The initial stays hidden until setData finds that the first reaction's user has no
        // profile picture.
        senderInitial.setVisibility(GONE);
    }

    /**
     * Does nothing unless both the reaction and its user exist. Before loading, it clears any tint
     * left by the no-picture path and hides the initial.
     */
    private void loadProfilePic(LikesData likesData, ImageView profileImage) {
        if (likesData != null && likesData.get_user() != null) {
            profileImage.clearColorFilter();
            GlideUtils.loadImage(likesData.get_user().getProfileImage(), profileImage);
            senderInitial.setVisibility(GONE);
        }
    }

    public View _getRootView() {
        return rootView;
    }

    public SCTextView getLikedTextView() {
        return likedTextView;
    }

    public ShapeableImageView getUserProfileCircleImageView() {
        return userProfileCircleImageView;
    }

    public void setData(Post post) {
        // A null post, or a null or empty reaction list, leaves the view as it was. Only the first
        // reaction is ever shown.
        if (post == null || post.get_reactions() == null || post.get_reactions().isEmpty())
            return;
        LikesData likesData = post.get_reactions().get(0);
        // Example: a user named " bob " with no image shows "B", because the name is trimmed,
        // upper-cased and its first character taken. A missing or blank name still shows the
        // initial view, with whatever text it held before.
        if (likesData != null && likesData.get_user() != null && !TextUtils.isEmpty(likesData.get_user().getProfileImage())) {
            loadProfilePic(likesData, userProfileCircleImageView);
        } else {
            senderInitial.setVisibility(VISIBLE);
            if (likesData != null && likesData.get_user() != null && !TextUtils.isEmpty(likesData.get_user().getName())
                    && !TextUtils.isEmpty(likesData.get_user().getName().trim()))
                senderInitial.setText(likesData.get_user().getName().trim().toUpperCase().charAt(0) + "");
            userProfileCircleImageView.setVisibility(VISIBLE);
            ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
            // The tint gives the circle behind the initial the theme's secondary color.
            // loadProfilePic clears it when a picture exists.
            userProfileCircleImageView.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());
        }
        // The rounded corner is applied in both branches, whether a picture was loaded or the
        // initial is shown.
        Utils.addRoundedCorner(userProfileCircleImageView, R.dimen.dimen_13dp);
    }

    public void setLikedTextView(SCTextView likedTextView) {
        this.likedTextView = likedTextView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setUserProfileCircleImageView(ShapeableImageView userProfileCircleImageView) {
        this.userProfileCircleImageView = userProfileCircleImageView;
    }

}
