/*
 * Builds a row of avatars for two users who reacted to a post, with a liked text below them. init
 * inflates view_liked_two detached from this layout, caches each slot's image and initial, and
 * colours the liked text; the tree is reached through _getRootView(). setData fills both slots
 * from the post's reaction list. Each slot loads a photo where the user has one, and otherwise
 * shows a tinted placeholder with the first letter of the name. setData never writes the liked
 * text.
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

public class TwoUserLikedView extends LinearLayout {

    /**
     * Coloured once in init; setData never changes it.
     */
    SCTextView likedTextView;
    /**
     * Slot image_0, filled from reaction index 1.
     */
    ShapeableImageView userProfileCircleImageView;
    /**
     * Slot image_1, filled from reaction index 0.
     */
    ShapeableImageView userProfileCroppedCircleImageView;
    FrameLayout userProfileCircleImageViewRoot;
    FrameLayout userProfileCroppedCircleImageViewRoot;
    /**
     * The initials start GONE and are shown only for slots that have no photo.
     */
    SCTextView senderInitial;
    SCTextView senderInitialCropped;
    /**
     * The detached inflated tree returned by _getRootView().
     */
    View rootView;

    public TwoUserLikedView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent keeps the tree out of this LinearLayout; it is handed out
        // through _getRootView().
        rootView = LayoutInflater.from(context).inflate(R.layout.view_liked_two, null);
        // Both slots reuse the same child ids, so each lookup goes through its own slot view.
        View clueSenderView = rootView.findViewById(R.id.image_0);
        userProfileCircleImageViewRoot = clueSenderView.findViewById(R.id.fl_circle_image_root);
        userProfileCircleImageView = clueSenderView.findViewById(R.id.user_profile_pic);
        senderInitial = clueSenderView.findViewById(R.id.sender_name);
        senderInitial.setVisibility(GONE);

        View croppedView = rootView.findViewById(R.id.image_1);
        userProfileCroppedCircleImageViewRoot = croppedView.findViewById(R.id.fl_circle_image_root);
        userProfileCroppedCircleImageView = croppedView.findViewById(R.id.user_profile_pic);
        senderInitialCropped = croppedView.findViewById(R.id.sender_name);
        senderInitialCropped.setVisibility(GONE);


        likedTextView = rootView.findViewById(R.id.tv_liked_text);
        // The grey text colour is applied once, at construction.
        ColoriseUtil.coloriseText(likedTextView, AppTheme.getInstance(getContext()).getGreyTextColor());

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

    public ShapeableImageView getUserProfileCroppedCircleImageView() {
        return userProfileCroppedCircleImageView;
    }

    /**
     * Reads the list in reverse: reaction 1 fills image_0 and reaction 0 fills image_1. A null
     * post, or a list that is null or shorter than two, leaves every view as it was.
     */
    public void setData(Post post) {
        // Nothing changes for a null post or a reaction list that is null or has fewer than two
        // entries. Indices 1 and 0 are read, so at least two entries are needed.
        if (post != null && post.get_reactions() != null && post.get_reactions().size() > 1) {
            // first sender
            LikesData firstSenderReaction = post.get_reactions().get(1);
            // TextUtils.isEmpty treats both null and "" as empty, so either one falls to the
            // initial placeholder. A null reaction or null user does the same.
            if (firstSenderReaction != null
                    && firstSenderReaction.get_user() != null
                    && !TextUtils.isEmpty(firstSenderReaction.get_user().getProfileImage())) {
                loadProfilePic(firstSenderReaction, userProfileCircleImageView);
                senderInitial.setVisibility(GONE);
            } else {
                senderInitial.setVisibility(View.VISIBLE);
                if (firstSenderReaction != null && firstSenderReaction.get_user() != null
                        && firstSenderReaction.get_user().getName() != null
                        && !firstSenderReaction.get_user().getName().trim().isEmpty()) {
                    // Uses the first character of the trimmed, upper-cased name, so "bo" gives
                    // "B". A null or blank name sets no text, and any earlier initial remains.
                    String initials = "" + (firstSenderReaction.get_user().getName().trim().toUpperCase()).charAt(0);
                    senderInitial.setText(initials);
                }
                // A primary-dark letter sits over an image filtered with the secondary colour;
                // loadProfilePic clears that filter when a photo is later loaded into the slot.
                ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                userProfileCircleImageView.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());

            }
            // Rounding applies on both the photo and placeholder branches.
            Utils.addRoundedCorner(userProfileCircleImageView, R.dimen.dimen_13dp);
            // second sender
            LikesData secondSenderReaction = post.get_reactions().get(0);
            // The same choice, made for reaction 0 in the second slot.
            if (secondSenderReaction != null
                    && secondSenderReaction.get_user() != null
                    && !TextUtils.isEmpty(secondSenderReaction.get_user().getProfileImage())) {
                loadProfilePic(secondSenderReaction, userProfileCroppedCircleImageView);
                senderInitialCropped.setVisibility(GONE);
            } else {
                senderInitialCropped.setVisibility(View.VISIBLE);

                if (secondSenderReaction != null && secondSenderReaction.get_user() != null
                        && secondSenderReaction.get_user().getName() != null
                        && !secondSenderReaction.get_user().getName().trim().isEmpty()) {
                    String initials = "" + (secondSenderReaction.get_user().getName().trim().toUpperCase()).charAt(0);
                    senderInitialCropped.setText(initials);
                }
                ColoriseUtil.coloriseText(senderInitialCropped, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                userProfileCroppedCircleImageView.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());

            }
            Utils.addRoundedCorner(userProfileCroppedCircleImageView, R.dimen.dimen_13dp);
        }

    }

    /**
     * Clears any earlier placeholder tint, then passes the profile image URL to GlideUtils for
     * this slot. A null reaction or null user means no change.
     */
    private void loadProfilePic(LikesData senderReaction, ImageView circleImageImageView) {
        if (senderReaction != null && senderReaction.get_user() != null) {
            circleImageImageView.clearColorFilter();
            GlideUtils.loadImage(senderReaction.get_user().getProfileImage(), circleImageImageView);
        }
    }

    /**
     * Swapping a cached view here redirects later setData writes but does not alter the inflated
     * tree.
     */
    public void setLikedTextView(SCTextView likedTextView) {
        this.likedTextView = likedTextView;
    }

    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    public void setUserProfileCircleImageView(ShapeableImageView userProfileCircleImageView) {
        this.userProfileCircleImageView = userProfileCircleImageView;
    }

    public void setUserProfileCroppedCircleImageView(ShapeableImageView userProfileCroppedCircleImageView) {
        this.userProfileCroppedCircleImageView = userProfileCroppedCircleImageView;
    }
}
