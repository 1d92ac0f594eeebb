/*
 * Renders a chat row for a deleted message sent by another user, with an optional sender avatar,
 * sender name and timestamp. The constructor with the repeat flag inflates the layout into this
 * view, sets margins on the bubble container, and applies theme text colours. setMerchantCard is
 * then called with the chat data to choose which parts are visible, style the deleted-text bubble,
 * and fill in the avatar. setProfileImage loads the avatar through Glide, and its callbacks switch
 * between the picture and a one-letter initial.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.target.Target;

public class OtherChatDeleteInfoCard extends RelativeLayout {

    ShapeableImageView userProfileImageView;
    SCTextView sendersName;
    SCTextView deletedtext;
    SCTextView timeStamp;
    SCTextView senderInitial;
    LinearLayout llContainer;
    FrameLayout frameLayout;
    RelativeLayout mRootLayout;
    /**
     * Set once in the constructor and read by init and setMerchantCard; true marks a follow-on
     * message whose sender details are suppressed.
     */
    boolean isRepeat;

    public OtherChatDeleteInfoCard(Context context) {
        super(context);
    }


    public OtherChatDeleteInfoCard(Context context, AttributeSet attrs, boolean isRepeat) {
        super(context, attrs);
        this.isRepeat = isRepeat;

        // Must run after isRepeat is assigned, because init reads it to pick the top margin.
        init();

    }

    private void init() {
        // Because the root is this view and attachToRoot defaults to true, inflate returns this
        // view itself, so mRootLayout is this card.
        mRootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_delete_others, this);
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
        sendersName = mRootLayout.findViewById(R.id.tv_chat_receiver_info);
        llContainer = mRootLayout.findViewById(R.id.chat_container);
        frameLayout = mRootLayout.findViewById(R.id.fl_sender_photo);
        userProfileImageView = mRootLayout.findViewById(R.id.sender_photo);
        deletedtext = mRootLayout.findViewById(R.id.tv_chat_deleted);
        senderInitial = mRootLayout.findViewById(R.id.sender_name);
        // The initial stays hidden until setMerchantCard finds no image URL or the image load
        // fails.
        senderInitial.setVisibility(View.GONE);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both branches give 8 dp start, 24 dp end and 3 dp bottom; only the top differs, 0 dp for
        // a repeat and 2 dp otherwise, so consecutive rows sit closer together.
        if (isRepeat) {
            layoutParams.setMargins(GarriVikUtils.convertDpToPixel(8, getContext()), GarriVikUtils.convertDpToPixel(0, getContext()), GarriVikUtils.convertDpToPixel(24, getContext()), GarriVikUtils.convertDpToPixel(3, getContext()));
            layoutParams.setMarginStart(GarriVikUtils.convertDpToPixel(8, getContext()));
            layoutParams.setMarginEnd(GarriVikUtils.convertDpToPixel(24, getContext()));
            llContainer.setLayoutParams(layoutParams);
        } else {
            layoutParams.setMargins(GarriVikUtils.convertDpToPixel(8, getContext()), GarriVikUtils.convertDpToPixel(2, getContext()), GarriVikUtils.convertDpToPixel(24, getContext()), GarriVikUtils.convertDpToPixel(3, getContext()));
            layoutParams.setMarginStart(GarriVikUtils.convertDpToPixel(8, getContext()));
            layoutParams.setMarginEnd(GarriVikUtils.convertDpToPixel(24, getContext()));
            llContainer.setLayoutParams(layoutParams);
        }
        setUiThhemeColor();
    }

    private void setUiThhemeColor() {
        sendersName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(sendersName, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        ColoriseUtil.coloriseText(deletedtext, AppTheme.getInstance(getContext()).getLightGreyTextColor());

    }

    /**
     * The sender slot has three states: hidden when isSenderVisible is false, collapsed and
     * invisible for a repeat, and fully shown otherwise. Any exception is caught and logged, which
     * can leave the card partly configured.
     */
    public void setMerchantCard(final Chats chats, NewUser senderUser, boolean isSenderVisible, boolean isTimeStampVisible) {
        try {
            // Hidden up front and shown again below only when isTimeStampVisible is true.
            timeStamp.setVisibility(GONE);
            if (!isSenderVisible) {
                frameLayout.setVisibility(GONE);
                sendersName.setVisibility(GONE);
            } else if (isSenderVisible && isRepeat) {
                // Repeated message: keep the photo slot for alignment but collapse its height
                frameLayout.setVisibility(INVISIBLE);
                android.view.ViewGroup.LayoutParams params = frameLayout.getLayoutParams();
                params.height = 1;
                sendersName.setVisibility(GONE);
            } else {
                frameLayout.setVisibility(VISIBLE);
                sendersName.setVisibility(VISIBLE);
            }

            // The border drawable is then recoloured with the deleted_chat colour for both states
            // and given an 8 dp corner radius.
            deletedtext.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
            float pixel = GarriVikUtils.convertDpToPixel(8, getContext());
            ColoriseUtil.coloriseViewSelectorwithRadius(pixel, deletedtext, ContextCompat.getColor(deletedtext.getContext(), R.color.deleted_chat), ContextCompat.getColor(deletedtext.getContext(), R.color.deleted_chat), 1);
            // A null or empty text leaves the bubble's existing text in place.
            if (chats.getText() != null && !chats.getText().isEmpty()) {
                deletedtext.setText(chats.getText());
            }
            if (isTimeStampVisible) {
                timeStamp.setVisibility(VISIBLE);
                timeStamp.setText(Utils.getDateTime(chats, getContext()) + "");
            } else {
                timeStamp.setVisibility(View.GONE);
            }

            // The name and avatar are filled only for a non-repeat row whose author id differs,
            // ignoring case, from the current user's id.
            if (isSenderVisible && !isRepeat && chats.get_user() != null && (!chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))) {
                // Falls back to the user embedded in the chat when the passed senderUser is
                // missing, has no id, or belongs to someone else.
                if (senderUser == null || senderUser.get_id() == null || !senderUser.get_id().equalsIgnoreCase(chats.get_user().get_id())) {
                    senderUser = chats.get_user();
                }
                senderInitial.setVisibility(GONE);
                sendersName.setText(senderUser.getName());
                // The profile image is preferred, then the thumbnail; with neither, an initial is
                // drawn over the image view tinted with the theme's dark colour.
                if (chats.get_user().getProfileImage() != null && !chats.get_user().getProfileImage().isEmpty()) {
                    setProfileImage(chats, senderUser, chats.get_user().getProfileImage());
                } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user().getThumbNailImage().isEmpty()) {
                    setProfileImage(chats, senderUser, chats.get_user().getThumbNailImage());
                } else {
                    senderInitial.setVisibility(VISIBLE);
                    // For example, the name " anna " becomes "ANNA" after trim and uppercase, and
                    // the initial shown is "A".
                    senderInitial.setText(senderUser.getName().trim().toUpperCase().charAt(0) + "");
                    ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                    userProfileImageView.setVisibility(VISIBLE);
                    userProfileImageView.setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());
                }
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
            }
            // The click opens the profile screen, passing the chat's user under "extra_user_info";
            // the cast requires that this view was created with an Activity context.
            if (isSenderVisible && chats.get_user() != null) {
                userProfileImageView.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", chats.get_user());
                    FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                });
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, so the caller gets no signal that binding failed.
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Loads the URL asynchronously into userProfileImageView; the callbacks below run later and
     * touch this card's views.
     */
    public void setProfileImage(final Chats chats, final NewUser senderuser, String url) {

        GlideUtils.loadImage(url, new GlideListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                SCLogsManager.getSCLogger().logWarn(e);
                // On failure the initial is shown from the chat author's trimmed name, and an
                // empty name yields an empty string rather than failing on charAt.
                String authorName = chats.get_user().getName().trim();
                senderInitial.setVisibility(View.VISIBLE);
                senderInitial.setText(authorName.isEmpty() ? "" : authorName.toUpperCase().charAt(0) + "");
                // The failure result is left to the base listener.
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                senderInitial.setVisibility(GONE);
                // Removes any dark tint left from the initial fallback so the bitmap appears in
                // its own colours.
                userProfileImageView.clearColorFilter();
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                // Returning false lets Glide place the bitmap into the target image view itself.
                return false;
            }
        }, userProfileImageView);

    }

}
