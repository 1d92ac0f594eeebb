/*
 * Shows a video message sent by another chat participant: a sized thumbnail with a play overlay
 * and a duration label, an optional preview of the message it replies to, the sender's avatar and
 * name in group chats, and an optional timestamp. The constructor inflates the layout, finds the
 * child views, sets the outer margins and works out the usable width once. setMerchantCard then
 * binds one Chats item and can be called again on the same card. It resizes the container from the
 * attachment's dimensions and loads the snapshot through Glide. It also copies the chat list and
 * tags the chat id onto the views, and onClick later uses both to find the video to play.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextUtils;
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

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.media.video.player.VideoExoPlayerActivity;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.signature.ObjectKey;

import androidx.core.content.res.ResourcesCompat;
import com.bumptech.glide.load.MultiTransformation;

public class OthersChatVideoCard extends LinearLayout implements View.OnClickListener {

    SCTextView senderInitial;
    SCTextView chatReceiverInfoTextView;
    SCTextView timeStamp;
    LinearLayout mRootLayout;
    RelativeLayout chatContainer;
    ShapeableImageView userProfileImageView;
    ImageView postImage;
    FrameLayout frameLayout;
    private RelativeLayout rlVideoOverlay;
    private ImageView ivMessageType;
    private LinearLayout rlContainerMessage;
    private SCTextView tvReplyToName;
    private SCTextView tvReplyMessage;
    private ConstraintLayout clReplyContainer;
    private AppCompatImageView ivMediaType;
    /**
     * Copy of the list passed to setMerchantCard. onClick searches it for the chat whose id is
     * tagged on postImage, so nothing can play before the first bind.
     */
    public List<Chats> mChatList = new ArrayList<>();
    Chats mChats;
    LinearLayout llContainer;
    RelativeLayout chatTimestamp;
    /**
     * Both flags are fixed at construction. isRepeat changes the top margin, the bubble background
     * and whether the group avatar is shown.
     */
    boolean isGroupChat;
    boolean isRepeat;
    /**
     * Display width minus 16dp on each side. For example, a 1080px display at density 3 gives 1080
     * - 96 = 984px; setMerchantCard takes two thirds of this as the thumbnail cap.
     */
    int deviceWidth;
    int deviceHeight;
    private AppCompatImageView ivPlay;
    private SCTextView videoDuration;

    /**
     * The flags are assigned before init() because init reads isRepeat to choose the margins.
     */
    public OthersChatVideoCard(Context context, AttributeSet attrs, boolean isGrpChat, boolean isRepeat) {
        super(context, attrs);
        this.isGroupChat = isGrpChat;
        this.isRepeat = isRepeat;
        init();
    }

    private void init() {
        // With this card as root, inflate attaches the layout to the card and returns the card
        // itself, which is why the cast to LinearLayout holds.
        mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_image_others, this);
        chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp);
        rlVideoOverlay = mRootLayout.findViewById(R.id.video_overlay_layout1);
        // The play overlay is visible from the start; the sender initial below stays hidden until
        // group-chat binding decides to show it.
        rlVideoOverlay.setVisibility(View.VISIBLE);
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
        chatContainer = mRootLayout.findViewById(R.id.chat_text_container);
        postImage = mRootLayout.findViewById(R.id.post_image);
        llContainer = mRootLayout.findViewById(R.id.chat_container);
        // onClick only reacts when the clicked view is rlVideoOverlay, so a tap on this container
        // starts nothing through this listener.
        chatContainer.setOnClickListener(this);
        frameLayout = mRootLayout.findViewById(R.id.fl_sender_photo);
        userProfileImageView = mRootLayout.findViewById(R.id.sender_photo);
        chatReceiverInfoTextView = mRootLayout.findViewById(R.id.tv_chat_receiver_info);
        senderInitial = mRootLayout.findViewById(R.id.sender_name);
        senderInitial.setVisibility(View.GONE);
        rlContainerMessage = mRootLayout.findViewById(R.id.rl_container_message);
        clReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container);
        tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name);
        tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message);
        ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type);
        ivMediaType = mRootLayout.findViewById(R.id.iv_media);
        ivPlay = mRootLayout.findViewById(R.id.video_overlay_post_image_1);
        videoDuration = mRootLayout.findViewById(R.id.tv_video_duration);

        rlVideoOverlay.setBackgroundColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // A repeated message gets no top margin so it sits close to the previous bubble; a first
        // message gets 12dp. Both use 8dp left, 16dp right and 3dp bottom.
        if (isRepeat) {
            layoutParams.setMargins(GarriVikUtils.convertDpToPixel(8, getContext()),
                    0,
                    GarriVikUtils.convertDpToPixel(16, getContext()),
                    GarriVikUtils.convertDpToPixel(3, getContext()));
        } else {
            layoutParams.setMargins(GarriVikUtils.convertDpToPixel(8, getContext()),
                    GarriVikUtils.convertDpToPixel(12, getContext()),
                    GarriVikUtils.convertDpToPixel(16, getContext()),
                    GarriVikUtils.convertDpToPixel(3, getContext()));
        }
        // The start and end margins repeat the left and right values as relative margins, so the
        // 8dp/16dp spacing follows the layout direction.
        layoutParams.setMarginStart(GarriVikUtils.convertDpToPixel(8, getContext()));
        layoutParams.setMarginEnd(GarriVikUtils.convertDpToPixel(16, getContext()));
        llContainer.setLayoutParams(layoutParams);

        // The result is truncated to int after subtracting the two paddings in pixels.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - 2 * DeviceDimensionsHelper.convertDpToPixel(16, getContext()));
        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        setUiThemeColor();
    }

    /**
     * set video duration bg and visibility
     */
    private void setDurationBgAndVisibility(String duration) {
        // A null or empty duration hides the label, so a card reused for a video without a
        // duration shows no stale text.
        if (ObjectHelper.isNotEmpty(duration)) {
            videoDuration.setVisibility(View.VISIBLE);
            videoDuration.setText(duration);
        } else {
            videoDuration.setVisibility(View.GONE);
        }
    }

    /**
     * set ui colors
     */
    private void setUiThemeColor() {
        // Theme colors are read from AppTheme on every call; the reply name and message both use
        // the dark text color.
        ColoriseUtil.coloriseText(chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());

        // The casts require the bg_chat_reply_root drawable to be a layer list whose left_side
        // layer is a shape; that layer is tinted with the theme primary color.
        LayerDrawable layerDrawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.left_side);
        gradientDrawable.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * update messge type icon
     */

    private void updateMessageTypeIcon(Attachment attachment) {
        // Maps the type of the replied-to message's first attachment to an icon, an optional
        // thumbnail and a label. The play icon is hidden first so that only the video case turns
        // it back on.
        String type = attachment.getType();
        String mimeType = attachment.getMimeType();
        ivPlay.setVisibility(View.GONE);

        // A missing type hides both icons and leaves the reply text set by the caller in place.
        if (ObjectHelper.isEmpty(type)) {
            ivMessageType.setVisibility(View.GONE);
            ivMediaType.setVisibility(View.GONE);
        } else {
            ivMessageType.setVisibility(View.VISIBLE);
            ivMediaType.setVisibility(View.VISIBLE);

            // The thumbnail for a video is loaded from its snapshot URL, not from the video URL.
            if (ObjectHelper.isSame(type, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video);
                ivPlay.setVisibility(View.VISIBLE);
                tvReplyMessage.setText(attachment.getFileName());
                GlideUtils.loadImage(attachment.getSnapshot_url(), ivMediaType);
                tvReplyMessage.setText(R.string.video);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "image")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "file")) {
                // The tint is cleared so the document icon keeps its own colors, and the name is
                // kept to one ellipsized line. The two-line setting made by the caller beforehand
                // is replaced here.
                ivMessageType.clearColorFilter();
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType);
                tvReplyMessage.setText(attachment.getFileName());
                tvReplyMessage.setSingleLineAndEllipsize();
                ivMediaType.setVisibility(View.GONE);
            } else if (ObjectHelper.isSame(type, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location);
                ivMediaType.setVisibility(View.GONE);
                tvReplyMessage.setText(R.string.location);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "contact")) {
                ivMessageType.setImageResource(R.drawable.icon_contact);
                ivMediaType.setVisibility(View.GONE);
                // A contact attachment must carry a contact object, because its name becomes the
                // reply text.
                tvReplyMessage.setText(attachment.getContact().getName());
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                ivMessageType.setVisibility(View.GONE);
                ivMediaType.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(rlVideoOverlay)) {
            // While chat messages are being selected, a tap on the video does not open the player.
            if (PreferenceManager.isChatinselectionMode())
                return;
            Attachment attachment = null;
            // The id comes from the keyed tag set in setMerchantCard. The list is scanned for the
            // first chat whose id matches, ignoring case, and that chat's first attachment is the
            // one played.
            if (postImage != null && postImage.getTag(R.id.chat_text_container) != null) {
                final String id = (String) postImage.getTag(R.id.chat_text_container);
                for (Chats chats : mChatList) {
                    if (id != null && chats.get_id() != null && chats.get_id().equalsIgnoreCase(id)) {
                        attachment = chats.getAttachments().get(0);
                        break;
                    }
                }
            }
            // When no chat matches, the tap does nothing. The context must be an Activity, because
            // the extra is also written onto the hosting activity's own intent before the player
            // is started.
            if (attachment != null) {
                ((Activity) getContext()).getIntent().putExtra("skipBackgroundCheck", true);
                Intent intent = new Intent(getContext(), VideoExoPlayerActivity.class);
                // The player receives the video URL plus the snapshot URL, which it can show while
                // the video loads.
                intent.putExtra("video_url", attachment.getUrl());
                intent.putExtra("video_thumb_url", attachment.getSnapShotLoadingUrl());
                getContext().startActivity(intent);
            }
        }
    }

    /**
     * This binds one chat to the card. Any exception, such as a non-numeric width or height, is
     * logged by the catch at the end and leaves the card partly bound.
     */
    public void setMerchantCard(Chats chats, List<Chats> chatList, NewUser senderInfo, boolean isDateVisible) {
        try {
            // The caller's list is copied, so later changes to it do not reach onClick until the
            // next bind.
            mChats = chats;
            mChatList.clear();
            mChatList.addAll(chatList);

            // With deviceWidth 984, the cap is 984 * 2 / 3 = 656px.
            int imgMaxWidth = deviceWidth * 2 / 3;
            // With no width or height given, the container keeps the size it already had.
            if (ObjectHelper.isNotEmpty(chats.getAttachments()) && !TextUtils.isEmpty(chats.getAttachments().get(0).getWidth())
                    && !TextUtils.isEmpty(chats.getAttachments().get(0).getHeight())) {
                // Width and height arrive as strings in dp and are converted to pixels. For
                // example, "200" at density 3 becomes 600px.
                int imgWidth = (int) DeviceDimensionsHelper.convertDpToPixel(Float.parseFloat(chats.getAttachments().get(0).getWidth()), getContext());
                int imgHeight = (int) DeviceDimensionsHelper.convertDpToPixel(Float.parseFloat(chats.getAttachments().get(0).getHeight()), getContext());
                // Portrait: the longer side is the height, which is capped at imgMaxWidth with the
                // width scaled to match. For example, 600x1200px with a cap of 656 gives 656 * 600
                // / 1200 = 328 wide and 656 high. Images smaller than the cap keep their own size.
                if (imgHeight > imgWidth) {
                    SCLogsManager.getSCLogger().logDebug("Thumbnail Image is a Portrait Image");
                    int tempTop = imgMaxWidth;
                    if (tempTop > imgHeight) {
                        chatContainer.getLayoutParams().width = imgWidth;
                        chatContainer.getLayoutParams().height = imgHeight;
                    } else {
                        chatContainer.getLayoutParams().width = (imgMaxWidth * imgWidth) / imgHeight;
                        chatContainer.getLayoutParams().height = imgMaxWidth;
                    }
                } else {
                    SCLogsManager.getSCLogger().logDebug("Thumbnail Image is a Landscape Image");
                    int tempTopVal = imgMaxWidth;
                    if (tempTopVal > imgWidth) {
                        chatContainer.getLayoutParams().width = imgWidth;
                        chatContainer.getLayoutParams().height = imgHeight;
                    } else {
                        chatContainer.getLayoutParams().width = imgMaxWidth;
                        chatContainer.getLayoutParams().height = (imgMaxWidth * imgHeight) / imgWidth;
                    }
                }
            }
            // The image and the play overlay take the container's size so the overlay covers the
            // whole thumbnail; requestLayout applies the new sizes.
            postImage.getLayoutParams().width = chatContainer.getLayoutParams().width;
            postImage.getLayoutParams().height = chatContainer.getLayoutParams().height;

            rlVideoOverlay.getLayoutParams().width = chatContainer.getLayoutParams().width;
            rlVideoOverlay.getLayoutParams().height = chatContainer.getLayoutParams().height;
            chatContainer.requestLayout();
            // The overlay is tagged with the chat id and the image gets the same id under the
            // chat_text_container key; onClick reads the keyed tag on postImage.
            rlVideoOverlay.setTag(chats.get_id());
            rlVideoOverlay.setOnClickListener(this);
            postImage.setTag(R.id.chat_text_container, chats.get_id());

            LayoutParams layoutParams = (LayoutParams) chatContainer.getLayoutParams();
            GarriVikUtils.convertDpToPixel(4, getContext());

            // A message with no parent shows no reply preview. When a parent exists, its text, its
            // author and its first attachment fill the preview.
            if (ObjectHelper.isEmpty(chats.getParent())) {
                clReplyContainer.setVisibility(View.GONE);
                rlContainerMessage.setBackground(null);
            } else {
                clReplyContainer.setVisibility(View.VISIBLE);

                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(), getContext(), false));
                if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
                    // Replies to the current user's own message show "You" instead of their name.
                    if (ObjectHelper.isSame(chats.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                        tvReplyToName.setText(R.string.txt_you);
                    } else {
                        tvReplyToName.setText(chats.getParent().get_user().getName());
                    }
                } else {
                    // The name is blanked when the parent has no user, so a name from an earlier
                    // bind does not stay on screen.
                    tvReplyToName.setText("");
                }

                // The reply text may span two lines; a file attachment in the parent switches it
                // back to a single ellipsized line inside updateMessageTypeIcon.
                tvReplyMessage.setSingleLine(false);
                tvReplyMessage.setMaxLines(2);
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
            // A repeated message uses a bordered background with an 8dp radius, and a first
            // message uses the no-repeat bubble shape. Both are tinted with the tertiary light
            // color.
            if (isRepeat) {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext()), rlContainerMessage, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            } else {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
                ColoriseUtil.coloriseShapeDrawable(rlContainerMessage, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            }

            postImage.setOnClickListener(this);
            chatContainer.setBackground(null);
            // In one-to-one chats the avatar and the name are hidden. A repeated group message
            // keeps the avatar's space (INVISIBLE) so it lines up with the bubble above it. The
            // first group message from a sender shows both.
            if (!isGroupChat) {
                frameLayout.setVisibility(View.GONE);
                chatReceiverInfoTextView.setVisibility(View.GONE);
            } else if (isGroupChat && isRepeat) {
                frameLayout.setVisibility(View.INVISIBLE);
                chatReceiverInfoTextView.setVisibility(View.GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                chatReceiverInfoTextView.setVisibility(View.VISIBLE);
            }


            // The timestamp row is shown only when the caller asks for it, and its text comes from
            // Utils.getDateTime.
            if (isDateVisible) {
                chatTimestamp.setVisibility(View.VISIBLE);
                DateFormat.getTimeInstance(DateFormat.SHORT).format(chats.getModifiedAt().getTime());
                timeStamp.setText("" + Utils.getDateTime(chats, getContext()));
            } else {
                chatTimestamp.setVisibility(View.GONE);
            }
            // The sender's name and avatar are filled only for the first group message from a
            // sender, and only when that sender is not the current user.
            if (isGroupChat) {

                if (!isRepeat) {
                    NewUser user = senderInfo;
                    if (chats.get_user() != null) {
                        if (!chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                            // senderInfo is used only when its id matches the message's user.
                            // Otherwise the message's own user supplies the name and the initial.
                            if ((senderInfo == null || senderInfo.get_id() == null || !senderInfo.get_id().equalsIgnoreCase(chats.get_user().get_id()))) {
                                user = chats.get_user();
                            }
                            chatReceiverInfoTextView.setText(user.getName());
                            // The profile image is preferred, then the thumbnail image. With
                            // neither, the first letter of the trimmed, upper-cased name is drawn
                            // over the avatar view tinted with the dark theme color.
                            if (chats.get_user().getProfileImage() != null && !chats.get_user().getProfileImage().isEmpty()) {
                                setProfileImage(chats, user, chats.get_user().getProfileImage());
                            } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user().getThumbNailImage().isEmpty()) {
                                setProfileImage(chats, user, chats.get_user().getThumbNailImage());
                            } else {
                                senderInitial.setVisibility(VISIBLE);
                                senderInitial.setText("" + user.getName().trim().toUpperCase().charAt(0));
                                ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                                userProfileImageView.setVisibility(VISIBLE);
                                userProfileImageView.setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());
                            }
                        }
                    }
                }
            }

            // CENTER_INSIDE applies while the placeholder is shown; the listener switches to
            // FIT_CENTER once the bitmap arrives.
            postImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            ColoriseUtil.coloriseText(videoDuration, AppTheme.getInstance(videoDuration.getContext()).getWhiteTextColor());
            // A stored duration above zero is shown first. Otherwise a duration is derived from
            // the trim start and end times when both are above zero. Anything else hides the
            // label, including a chat without attachments.
            if (ObjectHelper.isEmpty(chats.getAttachments())) {
                setDurationBgAndVisibility("");
            } else if (ObjectHelper.isNotEmpty(chats.getAttachments().get(0).getDuration()) && chats.getAttachments().get(0).getDuration() > 0) {
                setDurationBgAndVisibility(GarriVikUtils.getDurationBySec(chats.getAttachments().get(0).getDuration()));
            } else if ((chats.getAttachments().get(0).getVideoTrimStartTime() > 0) && (chats.getAttachments().get(0).getVideoTrimEndTime() > 0)) {
                long videoDuration = GarriVikUtils.getVideoDuration(chats.getAttachments().get(0).getVideoTrimStartTime(), chats.getAttachments().get(0).getVideoTrimEndTime());
                setDurationBgAndVisibility(GarriVikUtils.getDurationBySec(videoDuration));
            } else {
                setDurationBgAndVisibility("");
            }

            // With no attachments the URL is null, so Glide shows the fallback image. The
            // signature is keyed on the URL, with an empty string standing for null.
            String snapshotUrl = ObjectHelper.isEmpty(chats.getAttachments()) ? null : chats.getAttachments().get(0).getSnapShotLoadingUrl();
            // The bitmap gets 4dp rounded corners and is decoded at the container's computed size.
            // It skips the memory cache and keeps only the source data on disk.
            GlideApp.with(getContext())
                    .asBitmap()
                    .transform(new MultiTransformation(new RoundedCorners((int) getResources().getDimension(R.dimen.dimen_4))))
                    .load(snapshotUrl)
                    .override(chatContainer.getLayoutParams().width, chatContainer.getLayoutParams().height)
                    .signature(new ObjectKey(snapshotUrl == null ? "" : snapshotUrl))
                    .placeholder(R.drawable.imageplaceholder)
                    .fallback(R.drawable.noimage)
                    .error(R.drawable.noimage)
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .listener(new GlideListener<Bitmap>() {
                        @Override
                        public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                            super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                            // The current drawable is cleared and the scale type changed before
                            // Glide places the new bitmap. Returning false lets Glide deliver the
                            // bitmap into postImage.
                            postImage.setImageResource(0);
                            postImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            return false;
                        }
                    })
                    .into(postImage);

            // The container is enabled only after every earlier step has run; an exception jumps
            // past this to the catch.
            chatContainer.setEnabled(true);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }

    }

    /**
     * Loads the avatar into userProfileImageView. The initial shown on failure comes from mChat's
     * user.
     */
    public void setProfileImage(Chats mChat, NewUser senderInfo, String prfileURL) {
        GlideUtils.loadProfileImage(prfileURL, new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // On failure the initial is shown; an empty trimmed name gives an empty initial
                // instead of a first letter.
                senderInitial.setVisibility(VISIBLE);
                String authorName = mChat.get_user().getName().trim();
                senderInitial.setText(authorName.isEmpty() ? "" : "" + authorName.toUpperCase().charAt(0));
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // On success the initial is hidden, and the dark tint set by the initial fallback
                // is cleared. The avatar gets rounded corners using the 20dp dimension.
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                senderInitial.setVisibility(View.GONE);
                userProfileImageView.clearColorFilter();
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                return false;
            }
        }, userProfileImageView);
    }
}
