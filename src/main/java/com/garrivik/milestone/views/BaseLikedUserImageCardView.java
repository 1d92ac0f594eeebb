/*
 * Shows one liking user's profile picture from a LikesData item. The image view is never created
 * here: it must be supplied through setUserProfilePic before setCardViewData, which loads the
 * user's profile image with Glide and rounds its corners, or clears the image when the data or its
 * user is missing.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.models.LikesData;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.Utils;

public class BaseLikedUserImageCardView extends FrameLayout implements ViewHolderViewCardInteractor<LikesData> {
    ShapeableImageView userProfilePic;
    LikesData likesData;

    public BaseLikedUserImageCardView(Context context) {
        super(context);
    }

    public LikesData getLikesData() {
        return likesData;
    }

    public ShapeableImageView getUserProfilePic() {
        return userProfilePic;
    }

    /**
     * setCardViewData neither reads nor writes this field; it works from its argument.
     */
    public void setLikesData(LikesData likesData) {
        this.likesData = likesData;
    }

    public void setUserProfilePic(ShapeableImageView userProfilePic) {
        this.userProfilePic = userProfilePic;
    }

    @Override
    public void setCardViewData(final LikesData likesData) {
        // Missing data or user logs a warning and clears the previous image.
        if (likesData == null || likesData.get_user() == null) {
            SCLogsManager.getSCLogger().logWarn("User object is null in likesData");
            getUserProfilePic().setImageDrawable(null);
        } else {
            ShapeableImageView userProfilePic = getUserProfilePic();
            GlideUtils.loadImage(likesData.get_user().getProfileImage(), userProfilePic);
            // The corner radius comes from the dimen_16 resource.
            Utils.addRoundedCorner(userProfilePic, R.dimen.dimen_16);

        }
    }
}
