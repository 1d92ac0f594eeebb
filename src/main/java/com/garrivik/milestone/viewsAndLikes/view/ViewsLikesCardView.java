/*
 * Renders one row of a post's viewers or likers: name, optional job title, relative time or
 * contact detail, and either a profile photo or a coloured initial as the avatar. The constructor
 * inflates the layout and looks up the child views once, and inflateCardView then binds a
 * ViewsLikesData to them on each call. When the user has a usable image URL, setProfileImage loads
 * it with Glide. A failed load switches the card to the same initial-letter avatar used when no
 * image exists. Tapping either avatar opens the user's profile screen.
 */
package com.garrivik.milestone.viewsAndLikes.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;
import com.garrivik.milestone.viewsAndLikes.models.response.ViewsLikesData;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

public class ViewsLikesCardView extends FrameLayout {

    /**
     * These fields are looked up once in the constructor and reused on every bind.
     */
    SCTextView timediff;
    SCTextView userContact;
    View dotSeperator;
    SCTextView userDesignation;
    SCTextView userName;
    SCTextView individualName;
    ShapeableImageView individualNamePhoto;
    FrameLayout userContainer;
    ShapeableImageView userPhoto;

    public ViewsLikesCardView(Context context) {
        super(context, null);
        // The card fills its parent's width and wraps its content height.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        final LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached directly to this FrameLayout, so the IDs looked up below are its
        // children.
        inflater.inflate(R.layout.like_view_card_ui, this);

        timediff = findViewById(R.id.timeDiff);
        userContact = findViewById(R.id.userContact);
        dotSeperator = findViewById(R.id.simple_dot_seperator);
        userDesignation = findViewById(R.id.user_designation);
        userName = findViewById(R.id.user_name);

        individualName = findViewById(R.id.individual_name);
        individualNamePhoto = findViewById(R.id.individual_name_photo);
        userContainer = findViewById(R.id.fl_user_photo);
        userPhoto = findViewById(R.id.user_photo);

        // The initial-letter view starts hidden until inflateCardView decides which avatar to
        // show.
        individualName.setVisibility(View.GONE);
    }

    /**
     * Each branch sets visibility both ways, so a reused card does not keep state from its
     * previous data. Null data or a null user leaves the card unchanged.
     */
    public void inflateCardView(final ViewsLikesData viewsLikesData) {
        if (viewsLikesData == null || viewsLikesData.get_user() == null)
            return;
        if (viewsLikesData.getCreatedAt() == null) {
            timediff.setVisibility(View.GONE);
        } else {
            timediff.setVisibility(View.VISIBLE);
            // The relative time text is built from the creation time in milliseconds.
            timediff.setText(GarriVikUtils.getTimeDiffText(getContext(), viewsLikesData.getCreatedAt().getTime()));
        }

        // The dot separator only sits between the name and the designation, so both are hidden
        // together when the job title is empty.
        if (ObjectHelper.isEmpty(viewsLikesData.get_user().getJobTitle())) {
            dotSeperator.setVisibility(View.GONE);
            userDesignation.setVisibility(View.GONE);
        } else {
            userDesignation.setText(viewsLikesData.get_user().getJobTitle());
            dotSeperator.setVisibility(View.VISIBLE);
            userDesignation.setVisibility(View.VISIBLE);
        }

        // The user is already known to be non-null from the guard above, so only a missing
        // creation time matters here. A row shows either its time or a contact detail, never both.
        if (viewsLikesData.get_user() != null && viewsLikesData.getCreatedAt() == null) {
            userContact.setVisibility(View.VISIBLE);

            // Email is preferred over mobile number, and each one is shown only if the cached
            // display setting allows it. When neither qualifies, the contact line is hidden.
            if (ObjectHelper.isNotEmpty(viewsLikesData.get_user().getEmail())
                    && SpotHomeUtilsMemoryCache.getInstance().shouldDisplayEmail()) {
                userContact.setText(viewsLikesData.get_user().getEmail());
            } else if (ObjectHelper.isNotEmpty(viewsLikesData.get_user().getMobileNumber()) &&
                    SpotHomeUtilsMemoryCache.getInstance().shouldDisplayMobileNumber())
                userContact.setText(viewsLikesData.get_user().getMobileNumber());
            else
                userContact.setVisibility(View.GONE);
        } else {
            userContact.setVisibility(View.GONE);
        }

        userName.setText(viewsLikesData.get_user().getName());

        NewUser user = viewsLikesData.get_user();
        // A profile image counts as present only if it is non-null, non-empty and not the literal
        // text "null" in any case.
        if (viewsLikesData.get_user().getProfileImage() != null && !viewsLikesData.get_user().getProfileImage().isEmpty() &&
                !viewsLikesData.get_user().getProfileImage().equalsIgnoreCase("null")) {

            // INVISIBLE, unlike GONE, keeps the initial's space in the layout while the photo
            // loads.
            individualName.setVisibility(View.INVISIBLE);
            individualNamePhoto.setVisibility(View.GONE);
            userPhoto.setVisibility(View.VISIBLE);
            setProfileImage(viewsLikesData, viewsLikesData.get_user().getProfileImage());
        } else {
            userPhoto.setVisibility(View.INVISIBLE);
            individualName.setVisibility(View.VISIBLE);
            // The fallback avatar shows the first letter of the trimmed, upper-cased name, so "
            // alice" becomes "A". A blank name gives empty text.
            String initialSource = user.getName().trim().toUpperCase();
            individualName.setText(initialSource.isEmpty() ? "" : String.valueOf(initialSource.charAt(0)));
            ColoriseUtil.coloriseText(individualName, AppTheme.getInstance(individualName.getContext()).getPrimaryDarkColor());
            individualNamePhoto.setVisibility(View.VISIBLE);
            individualNamePhoto.setColorFilter(AppTheme.getInstance(individualNamePhoto.getContext()).getSecondaryColor());
        }
        // Listeners are replaced on every bind so they capture the current data. The cast requires
        // the card's context to be an Activity.
        userPhoto.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_user_info", viewsLikesData.get_user());
            FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
        });

        individualNamePhoto.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("extra_user_info", viewsLikesData.get_user());
            FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
        });
    }

    /**
     * Loads the image into userPhoto with a placeholder. The listener swaps in the initial-letter
     * avatar if loading fails.
     */
    public void setProfileImage(final ViewsLikesData viewsLikesData, String profileImagePath) {
        GlideListener<Bitmap> listener = new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                SCLogsManager.getSCLogger().logWarn(e);
                userPhoto.setVisibility(View.INVISIBLE);
                individualName.setVisibility(View.VISIBLE);
                // This rebuilds the same fallback avatar as the no-image branch of
                // inflateCardView, and also clears the background of individualNamePhoto.
                individualName.setText(String.valueOf(viewsLikesData.get_user().getName().trim().toUpperCase().charAt(0)));
                ColoriseUtil.coloriseText(individualName, AppTheme.getInstance(individualName.getContext()).getPrimaryDarkColor());
                individualNamePhoto.setVisibility(View.VISIBLE);
                individualNamePhoto.setBackground(null);
                individualNamePhoto.setColorFilter(AppTheme.getInstance(individualNamePhoto.getContext()).getSecondaryColor());

                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                // Any colour filter is cleared from userPhoto before its corners are rounded using
                // the dimen_20 size.
                userPhoto.clearColorFilter();
                Utils.addRoundedCorner(userPhoto, R.dimen.dimen_20);
                // Returning false lets Glide go on and set the bitmap into the target view.
                return false;
            }
        };
        GlideUtils.loadImage(profileImagePath, R.drawable.group_placeholder, listener,userPhoto);
    }
}
