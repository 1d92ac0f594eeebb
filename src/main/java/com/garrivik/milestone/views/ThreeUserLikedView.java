/*
 * Builds a row of avatars for three users who reacted to a post, plus a text that counts any
 * further reactions. init inflates view_liked_three without attaching it to this layout. It then
 * caches each avatar slot's image, container and initial text. The inflated tree is handed out
 * through _getRootView(). setData fills the slots from the post's reaction list, either loading a
 * profile photo or falling back to a tinted placeholder that shows the user's initial. The setters
 * swap the cached views that setData writes into, without touching the inflated tree.
 */
package com.garrivik.milestone.views;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

public class ThreeUserLikedView extends LinearLayout {

    /**
     * Gets the theme's grey colour in init; setData replaces its text only when the post has more
     * than three reactions.
     */
    SCTextView likedTextView;
    /**
     * Slot image_0, which setData fills from reaction index 2.
     */
    ShapeableImageView userProfileCircleImageView;
    FrameLayout userProfileCircleImageViewRoot;
    /**
     * Slot image_1, filled from reaction index 1.
     */
    ShapeableImageView userProfileCroppedCircleImageView1;
    FrameLayout userProfileCroppedCircleImageViewRoot1;
    /**
     * Slot image_2, filled from reaction index 0.
     */
    ShapeableImageView userProfileCroppedCircleImageView2;
    FrameLayout userProfileCroppedCircleImageViewRoot2;
    /**
     * The initials start GONE, and setData turns each one on or off depending on whether its slot
     * gets a photo.
     */
    SCTextView senderInitial;
    SCTextView senderInitialCropped1;
    SCTextView senderInitialCropped2;
    /**
     * The inflated tree is not a child of this LinearLayout; it is the tree that holds every view
     * setData updates.
     */
    View rootView;

    /**
     * Only a Context constructor exists, so this view cannot be inflated from XML attributes. init
     * runs at once, so every field is set before any getter or setData call.
     */
    public ThreeUserLikedView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // A null parent leaves the tree detached and ignores its root layout_ attributes.
        rootView = LayoutInflater.from(context).inflate(R.layout.view_liked_three, null);
        // image_0, image_1 and image_2 each hold the same child ids, so every lookup goes through
        // its own slot view to reach that slot's children.
        View clueSenderView = rootView.findViewById(R.id.image_0);
        userProfileCircleImageViewRoot = clueSenderView.findViewById(R.id.fl_circle_image_root);
        userProfileCircleImageView = clueSenderView.findViewById(R.id.user_profile_pic);
        senderInitial = clueSenderView.findViewById(R.id.sender_name);
        // The initials stay hidden until setData finds that a slot has no photo.
        senderInitial.setVisibility(GONE);

        View croppedView1 = rootView.findViewById(R.id.image_1);
        userProfileCroppedCircleImageViewRoot1 = croppedView1.findViewById(R.id.fl_circle_image_root);
        userProfileCroppedCircleImageView1 = croppedView1.findViewById(R.id.user_profile_pic);
        senderInitialCropped1 = croppedView1.findViewById(R.id.sender_name);
        senderInitialCropped1.setVisibility(GONE);

        View croppedView2 = rootView.findViewById(R.id.image_2);
        userProfileCroppedCircleImageViewRoot2 = croppedView2.findViewById(R.id.fl_circle_image_root);
        userProfileCroppedCircleImageView2 = croppedView2.findViewById(R.id.user_profile_pic);
        senderInitialCropped2 = croppedView2.findViewById(R.id.sender_name);
        senderInitialCropped2.setVisibility(GONE);


        likedTextView = rootView.findViewById(R.id.tv_liked_text);
        // The liked text takes the grey theme colour once here; setData changes only its text.
        ColoriseUtil.coloriseText(likedTextView, AppTheme.getInstance(getContext()).getGreyTextColor());

    }

    /**
     * Returns the detached tree built in init rather than this layout, because the views that
     * setData writes to live in that tree.
     */
    public View _getRootView() {
        return rootView;
    }

    public SCTextView getLikedTextView() {
        return likedTextView;
    }

    public ShapeableImageView getUserProfileCircleImageView() {
        return userProfileCircleImageView;
    }

    public ShapeableImageView getUserProfileCroppedCircleImageView1() {
        return userProfileCroppedCircleImageView1;
    }

    public ShapeableImageView getUserProfileCroppedCircleImageView2() {
        return userProfileCroppedCircleImageView2;
    }

    /**
     * Fills the three slots in reverse list order: reaction 2 goes to image_0, reaction 1 to
     * image_1 and reaction 0 to image_2. The lint suppression covers the String.format call on
     * more_users_reacted below.
     */
    @SuppressLint("StringFormatMatches")
    public void setData(Post post) {
        // Nothing changes when the post or its reactions are null or hold fewer than three
        // entries. Past this check indices 2, 1 and 0 are read.
        if (post != null && post.get_reactions() != null && post.get_reactions().size() > 2) {
            // first sender
            LikesData firstSenderReaction = post.get_reactions().get(2);
            // A photo is used only when the reaction, its user and a non-empty profile image are
            // all present; if any one is missing, the slot falls to the placeholder.
            if (firstSenderReaction != null
                    && firstSenderReaction.get_user() != null
                    && !ObjectHelper.isEmpty(firstSenderReaction.get_user().getProfileImage())) {
                loadProfilePic(firstSenderReaction, userProfileCircleImageView);
                // Hides any initial that an earlier setData call showed for this slot.
                senderInitial.setVisibility(GONE);
            } else {
                senderInitial.setVisibility(View.VISIBLE);
                if (firstSenderReaction != null && firstSenderReaction.get_user() != null
                        && firstSenderReaction.get_user().getName() != null
                        && !firstSenderReaction.get_user().getName().trim().isEmpty()) {
                    // Uses the first character after trimming and upper-casing, so "  anna" gives
                    // "A". A null or blank name sets no text, and the initial keeps whatever text
                    // it already had.
                    String initials = "" + (firstSenderReaction.get_user().getName().trim().toUpperCase()).charAt(0);
                    senderInitial.setText(initials);
                }
                // The letter is coloured primary-dark and the image gets a secondary-colour
                // filter; loadProfilePic clears that filter if a photo is later loaded into this
                // slot.
                ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                userProfileCircleImageView.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());

            }
            // Rounding is applied on both branches, so photo and placeholder slots share the same
            // corner radius.
            Utils.addRoundedCorner(userProfileCircleImageView, R.dimen.dimen_13dp);
            // second sender
            LikesData secondSenderReaction = post.get_reactions().get(1);
            // The same photo-or-initial choice, made for reaction index 1 in image_1.
            if (secondSenderReaction != null
                    && secondSenderReaction.get_user() != null
                    && !ObjectHelper.isEmpty(secondSenderReaction.get_user().getProfileImage())) {
                loadProfilePic(secondSenderReaction, userProfileCroppedCircleImageView1);
                senderInitialCropped1.setVisibility(GONE);
            } else {
                senderInitialCropped1.setVisibility(View.VISIBLE);

                if (secondSenderReaction != null && secondSenderReaction.get_user() != null
                        && secondSenderReaction.get_user().getName() != null
                        && !secondSenderReaction.get_user().getName().trim().isEmpty()) {
                    String initials = "" + (secondSenderReaction.get_user().getName().trim().toUpperCase()).charAt(0);
                    senderInitialCropped1.setText(initials);
                }
                ColoriseUtil.coloriseText(senderInitialCropped1, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                userProfileCroppedCircleImageView1.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());

            }
            Utils.addRoundedCorner(userProfileCroppedCircleImageView1, R.dimen.dimen_13dp);


            // third sender
            LikesData thirdSenderReaction = post.get_reactions().get(0);
            // Reaction index 0 fills image_2, the last slot.
            if (thirdSenderReaction != null
                    && thirdSenderReaction.get_user() != null
                    && !ObjectHelper.isEmpty(thirdSenderReaction.get_user().getProfileImage())) {
                loadProfilePic(thirdSenderReaction, userProfileCroppedCircleImageView2);
                senderInitialCropped2.setVisibility(GONE);
            } else {
                senderInitialCropped2.setVisibility(View.VISIBLE);
                if (thirdSenderReaction != null && thirdSenderReaction.get_user() != null
                        && thirdSenderReaction.get_user().getName() != null
                        && !thirdSenderReaction.get_user().getName().trim().isEmpty()) {
                    String initials = "" + (thirdSenderReaction.get_user().getName().trim().toUpperCase()).charAt(0);
                    senderInitialCropped2.setText(initials);
                }
                ColoriseUtil.coloriseText(senderInitialCropped2, AppTheme.getInstance(getContext()).getPrimaryDarkColor());
                userProfileCroppedCircleImageView2.setColorFilter(AppTheme.getInstance(getContext()).getSecondaryColor());

            }
            Utils.addRoundedCorner(userProfileCroppedCircleImageView2, R.dimen.dimen_13dp);

            // getReactions() is a total count, separate from the list size checked above, and only
            // users beyond the three shown are counted. A total of 7 formats the text with 4; with
            // 3 or fewer the text is left unchanged.
            if (post.getReactions() > 3) {
                int moreUserCount = post.getReactions() - 3;
                likedTextView.setText(String.format(likedTextView.getContext().getString(R.string.more_users_reacted), moreUserCount));
            }
        }

    }

    /**
     * Clears any placeholder tint left by an earlier setData call before passing the URL to
     * GlideUtils. A null reaction or null user leaves the image untouched.
     */
    private void loadProfilePic(LikesData senderReaction, ImageView circleImageImageView) {
        if (senderReaction != null && senderReaction.get_user() != null) {
            circleImageImageView.clearColorFilter();
            GlideUtils.loadImage(senderReaction.get_user().getProfileImage(), circleImageImageView);
        }
    }

    /**
     * Each setter replaces only the cached reference that setData writes to; the inflated tree and
     * its children stay as they are.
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

    public void setUserProfileCroppedCircleImageView1(ShapeableImageView userProfileCroppedCircleImageView1) {
        this.userProfileCroppedCircleImageView1 = userProfileCroppedCircleImageView1;
    }

    public void setUserProfileCroppedCircleImageView2(ShapeableImageView userProfileCroppedCircleImageView2) {
        this.userProfileCroppedCircleImageView2 = userProfileCroppedCircleImageView2;
    }
}
