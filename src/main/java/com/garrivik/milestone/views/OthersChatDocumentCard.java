/*
 * Builds a chat row that shows one document attachment, with an optional quoted reply preview and,
 * in group chats, the sender's name and avatar. The constructor fixes two flags, isGroupChat and
 * isRepeat, and init inflates the layout, sets margins and measures the screen once.
 * setMerchantCard then binds one Chats item: it sets header visibility, the timestamp and the
 * reply preview (through updateMessageTypeIcon), styles the bubble, loads the avatar through
 * setProfileImage, and adds a fresh DocumentFeedView for the first attachment. Binding can be
 * repeated on the same card, because each call clears the previous list and the previous child
 * views.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.Logger;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;
import java.util.List;

public class OthersChatDocumentCard extends LinearLayout implements View.OnClickListener {
    LinearLayout mRootLayout;
    RelativeLayout chatTimestamp, chatContainer;
    SCTextView timeStamp;
    FrameLayout postImageContainer;
    FrameLayout frameLayout;
    ShapeableImageView userProfileImageView;
    ImageView postImage;
    SCTextView chatReceiverInfoTextView, senderInitial;
    /**
     * This list is emptied and refilled from the caller's list on every bind, then handed to
     * DocumentFeedView, so it holds only the latest chats passed in.
     */
    public List<Chats> mChatList = new ArrayList<>();
    /**
     * Both flags are fixed at construction. isRepeat gives a zero top margin, hides the sender
     * name, keeps the photo's space blank and uses the bordered bubble.
     */
    boolean isGroupChat, isRepeat;
    LinearLayout llContainer;
    Chats mChats;
    /**
     * deviceWidth is the display width minus 16dp on each side, in pixels. For example, a 1080px
     * display at density 3 gives 1080 - 96 = 984, which later sizes the bubble.
     */
    int deviceWidth, deviceHeight;
    private AppCompatImageView ivMediaType, ivPlay;
    private SCTextView tvReplyToName, tvReplyMessage;
    private ConstraintLayout rlReplyContainer;
    private ImageView ivMessageType;
    private LinearLayout rlContainerMessage;

    /**
     * The flags must be assigned before init runs, because init reads isRepeat to choose the top
     * margin.
     */
    public OthersChatDocumentCard(Context context, AttributeSet attrs, boolean isGroupChat, boolean isRepeat) {
        super(context, attrs);
        this.isGroupChat = isGroupChat;
        this.isRepeat = isRepeat;
        init();
    }

    private void init() {
        // Passing this as the root attaches the layout to the card, and inflate then returns that
        // root, so mRootLayout is this card itself.
        mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_document_others, this);
        chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp);
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
        chatContainer = mRootLayout.findViewById(R.id.chat_text_container);
        postImageContainer = mRootLayout.findViewById(R.id.post_image_container);
        postImageContainer.setOnClickListener(this);
        frameLayout = mRootLayout.findViewById(R.id.fl_sender_photo);
        userProfileImageView = mRootLayout.findViewById(R.id.sender_photo);
        chatReceiverInfoTextView = mRootLayout.findViewById(R.id.tv_chat_receiver_info);
        senderInitial = mRootLayout.findViewById(R.id.sender_name);
        llContainer = mRootLayout.findViewById(R.id.chat_container);
        rlReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container);
        tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name);
        tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message);
        ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type);
        ivMediaType = mRootLayout.findViewById(R.id.iv_media);
        ivPlay = mRootLayout.findViewById(R.id.iv_video_play);
        rlContainerMessage = mRootLayout.findViewById(R.id.rl_container_message);
        // The initial letter stays hidden unless no avatar URL exists or the avatar fails to load.
        senderInitial.setVisibility(GONE);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // margin is 4dp in pixels. Top is 0 for a repeat or 2dp otherwise, start is 4dp, end is
        // 60dp (15 × 4) and bottom is 4dp; at density 2 that gives 0 or 4, 8, 120 and 8 px.
        int margin = GarriVikUtils.convertDpToPixel(4, getContext());
        if (isRepeat) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = margin / 2;
        }
        layoutParams.setMarginStart(margin);
        layoutParams.setMarginEnd(margin * 15);
        layoutParams.bottomMargin = margin;
        llContainer.setLayoutParams(layoutParams);
        // The value is measured once per card, so a later size or orientation change is not
        // reflected until a new card is built.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - 2 * DeviceDimensionsHelper.convertDpToPixel(16, getContext()));
        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        setUiThemeColor();
    }

    private void setUiThemeColor() {
        ColoriseUtil.coloriseText(chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        // The reply background is a layer list, and only its layer with id left_side is recolored
        // to the theme's primary color.
        LayerDrawable bgTile = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        GradientDrawable shape = (GradientDrawable) bgTile.findDrawableByLayerId(R.id.left_side);
        shape.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * The whole bind runs inside one try block, so any exception is logged and the remaining steps
     * are skipped, leaving the views as far as they were set. chats needs at least one attachment,
     * or the body view is never added.
     */
    public void setMerchantCard(Chats chats, List<Chats> mChatList, NewUser toUser, boolean showDateTime) {
        try {
            this.mChats = chats;
            this.mChatList.clear();
            this.mChatList.addAll(mChatList);
            // In one-to-one chats the photo and name are gone. For group repeats the name is gone
            // but the photo is INVISIBLE, so it still takes space and lines the bubble up with the
            // earlier message. For the first group message both are shown.
            if (!isGroupChat) {
                frameLayout.setVisibility(GONE);
                chatReceiverInfoTextView.setVisibility(GONE);
            } else if (isGroupChat && isRepeat) {
                chatReceiverInfoTextView.setVisibility(GONE);
                frameLayout.setVisibility(View.INVISIBLE);
            } else {
                frameLayout.setVisibility(VISIBLE);
                chatReceiverInfoTextView.setVisibility(VISIBLE);
            }
            if (showDateTime) {
                chatTimestamp.setVisibility(VISIBLE);
                timeStamp.setText(Utils.getDateTime(chats, getContext()));
            } else {
                chatTimestamp.setVisibility(GONE);
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) postImageContainer.getLayoutParams();
            // Without a parent message the quoted reply box is hidden. Otherwise it shows the
            // parent's text and author.
            if (ObjectHelper.isEmpty(chats.getParent())) {
                rlReplyContainer.setVisibility(View.GONE);
                rlContainerMessage.setBackground(null);
            } else {
                rlReplyContainer.setVisibility(View.VISIBLE);
                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(), getContext(), false));
                if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
                    // When the parent's author is the current user, the localized "you" string
                    // replaces their name. A parent with no user shows an empty name.
                    if (ObjectHelper.isSame(chats.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                        tvReplyToName.setText(R.string.txt_you);
                    } else {
                        tvReplyToName.setText(chats.getParent().get_user().getName());
                    }
                } else {
                    tvReplyToName.setText("");
                }
                // Two lines are allowed by default. updateMessageTypeIcon switches to one
                // ellipsized line for file parents.
                tvReplyMessage.setSingleLine(false);
                tvReplyMessage.setMaxLines(2);
                // Only the parent's first attachment decides the preview icon and thumbnail.
                if (ObjectHelper.isEmpty(chats.getParent().getAttachments())) {
                    ivMessageType.setVisibility(View.GONE);
                    ivMediaType.setVisibility(View.GONE);
                    ivPlay.setVisibility(View.GONE);
                } else {
                    ivMessageType.setVisibility(View.VISIBLE);
                    ivMediaType.setVisibility(View.VISIBLE);
                    updateMessageTypeIcon(chats.getParent().getAttachments().get(0));
                }
            }
            // Both branches tint with the tertiary light color. A repeat gets the bordered
            // drawable with an 8dp corner radius, and a first message gets the separate non-repeat
            // bubble shape.
            if (isRepeat) {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
                ColoriseUtil.coloriseViewSelectorwithRadius(
                        GarriVikUtils.convertDpToPixel(8, getContext()),
                        rlContainerMessage,
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                        1);
            } else {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
                ColoriseUtil.coloriseShapeDrawable(rlContainerMessage,
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                        1);
            }
            // The sender header is filled only for a group's first message from someone other than
            // the current user. A sender with a null id throws here and is caught by the outer
            // handler.
            if (isGroupChat && !isRepeat && chats.get_user() != null && !chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                // The label always names the message's own sender: toUser is replaced whenever it
                // is missing, has no id, or differs from the sender, ignoring case.
                if (toUser == null || toUser.get_id() == null || !toUser.get_id().equalsIgnoreCase(chats.get_user().get_id())) {
                    toUser = chats.get_user();
                }
                chatReceiverInfoTextView.setText(toUser.getName());
                // The avatar source is the profile image first, then the thumbnail, and finally an
                // initial on a dark-tinted circle. For the name " ana ", trim and upper-case give
                // "ANA", so "A" is shown. An empty name throws and is logged.
                if (chats.get_user().getProfileImage() != null && !chats.get_user().getProfileImage().isEmpty()) {
                    setProfileImage(chats, toUser, chats.get_user().getProfileImage());
                } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user().getThumbNailImage().isEmpty()) {
                    setProfileImage(chats, toUser, chats.get_user().getThumbNailImage());
                } else {
                    senderInitial.setVisibility(VISIBLE);
                    senderInitial.setText(toUser.getName().trim().toUpperCase().charAt(0) + "");
                    ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                    userProfileImageView.setVisibility(VISIBLE);
                    userProfileImageView.setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());
                }
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
            }
            // removeAllViews drops the document view from a previous bind, so reusing the card
            // never stacks two bodies.
            postImageContainer.setEnabled(true);
            postImageContainer.removeAllViews();
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            DocumentFeedView postMessageBodyView1 = new DocumentFeedView(getContext());
            // Only the first attachment is rendered, at index 0, with the current chat list passed
            // along.
            postMessageBodyView1.setData(null, chats.getAttachments().get(0), 0, mChatList);
            postImageContainer.addView(postMessageBodyView1.getRootView(), layoutParams1);

            // The bubble width is two thirds of deviceWidth (984 gives 656px). The height copies
            // the container's layout-param value, which may be a size constant rather than pixels.
            chatContainer.getLayoutParams().width = 2 * deviceWidth / 3;
            chatContainer.getLayoutParams().height = (postImageContainer.getLayoutParams().height);
            chatContainer.requestLayout();

            // The listener casts the context to Activity when tapped. That runs outside the try
            // block, so the card must be built with an Activity context.
            if (isGroupChat && chats.get_user() != null) {
                userProfileImageView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", chats.get_user());
                    FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                });
            }
        } catch (Exception e) {
            Logger.e(e);
        }
    }

    /**
     * This maps the parent attachment's type string to an icon, an optional thumbnail and a
     * caption. ivPlay is hidden first so that only the video branch shows it. An empty or
     * unrecognized type hides both icons.
     */
    private void updateMessageTypeIcon(Attachment parentAttachment) {
        String type = parentAttachment.getType();
        String mimeType = parentAttachment.getMimeType();
        ivPlay.setVisibility(View.GONE);
        if (ObjectHelper.isEmpty(type)) {
            ivMessageType.setVisibility(View.GONE);
            ivMediaType.setVisibility(View.GONE);
        } else {
            ivMessageType.setVisibility(View.VISIBLE);
            ivMediaType.setVisibility(View.VISIBLE);
            // Video uses the snapshot URL as the thumbnail and the localized "video" caption,
            // which is the final text the preview keeps.
            if (ObjectHelper.isSame(type, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video);
                ivPlay.setVisibility(View.VISIBLE);
                tvReplyMessage.setText(parentAttachment.getFileName());
                GlideUtils.loadImage(parentAttachment.getSnapshot_url(), ivMediaType);
                tvReplyMessage.setText(R.string.video);
                ColoriseUtil.coloriseImageView(ivMessageType,
                        AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "image")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(parentAttachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(ivMessageType,
                        AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(parentAttachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(ivMessageType,
                        AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "file")) {
                // The color filter is cleared so the mime-type-based document icon keeps its own
                // colors. Long file names are cut to one ellipsized line.
                ivMessageType.clearColorFilter();
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType);
                tvReplyMessage.setText(parentAttachment.getFileName());
                tvReplyMessage.setSingleLineAndEllipsize();
                ivMediaType.setVisibility(GONE);
            } else if (ObjectHelper.isSame(type, "contact")) {
                ivMessageType.setImageResource(R.drawable.icon_contact);
                ivMediaType.setVisibility(GONE);
                // A contact attachment needs a non-null contact; otherwise the exception reaches
                // the try block in setMerchantCard.
                tvReplyMessage.setText(parentAttachment.getContact().getName());
                ColoriseUtil.coloriseImageView(ivMessageType,
                        AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location);
                ivMediaType.setVisibility(GONE);
                tvReplyMessage.setText(R.string.location);
                ColoriseUtil.coloriseImageView(ivMessageType,
                        AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                ivMessageType.setVisibility(View.GONE);
                ivMediaType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The image loads into userProfileImageView asynchronously through the listener. On failure it
     * shows the initial of the chat's own sender, not of toUser. A second failure inside that step
     * is only logged.
     */
    public void setProfileImage(Chats chats, NewUser toUser, String profileImage) {
        GlideUtils.loadImage(profileImage, new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                SCLogsManager.getSCLogger().logWarn(e);
                try {
                    senderInitial.setText(chats.get_user().getName().trim().toUpperCase().charAt(0) + "");
                    senderInitial.setVisibility(VISIBLE);
                } catch (Exception ex) {
                    Logger.e(ex);
                }
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // On success the initial is hidden and the dark tint from the fallback branch is
                // cleared, so a reused card doesn't show the letter over the photo. Returning
                // false lets Glide still place the bitmap into the target.
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                senderInitial.setVisibility(GONE);
                userProfileImageView.clearColorFilter();
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                return false;
            }
        }, userProfileImageView);
    }

    /**
     * This receives taps on the document container, which init registers, and its body takes no
     * action.
     */
    @Override
    public void onClick(View view) {
    }
}
