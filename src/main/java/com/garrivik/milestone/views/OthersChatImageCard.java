/*
 * Shows an image message from another chat member as one row: the picture, an optional
 * quoted-reply preview, the sender's avatar and name in group chats, and an optional timestamp.
 * The constructor inflates the layout, sets the margins from the repeat flag and applies theme
 * colors once. setMerchantCard then binds one chat: it sizes the image container from the
 * attachment's stored dimensions, loads the picture with Glide and keeps a copy of the surrounding
 * chat list. Tapping the picture turns that list into one gallery and opens the full-screen viewer
 * at the tapped image. So setMerchantCard must run before any tap, because onClick reads the list,
 * the bound chat and the chat id it stores as a tag on postImage.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.FullScreenImageDetails;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.prefs.PreferenceManager;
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
import com.garrivik.milestone.utils.file.FileUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.MultiTransformation;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.signature.ObjectKey;

import androidx.core.content.res.ResourcesCompat;

public class OthersChatImageCard extends LinearLayout implements View.OnClickListener {

    FrameLayout frameLayout;
    private ShapeableImageView userProfileImageView;
    SCTextView senderInitial;
    SCTextView chatReceiverInfoTextView;
    private ConstraintLayout rlReplyContainer;
    private SCTextView tvReplyToName;
    private SCTextView tvReplyMessage;
    private AppCompatImageView ivMessageType;
    private AppCompatImageView ivMediaType;
    private AppCompatImageView ivPlay;

    /**
     * A copy of the chat list passed to the latest setMerchantCard call, cleared and refilled on
     * each bind. onClick reads it to build the gallery.
     */
    public List<Chats> mChatList = new ArrayList<>();
    /**
     * Both flags are fixed at construction. isRepeat removes the top margin, picks the bordered
     * bubble background and hides the sender name. In group chats it also keeps the avatar's space
     * but hides it.
     */
    boolean isGroupChat, isRepeat = false;
    private LinearLayout rlContainerMessage;
    LinearLayout llContainer;
    LinearLayout mRootLayout;
    ImageView postImage;
    RelativeLayout chatTimestamp, chatContainer;
    SCTextView timeStamp;
    /**
     * The chat most recently bound. onClick sends its id as postId.
     */
    Chats mChats;
    /**
     * Display width minus 16dp on each side, in pixels. Two thirds of it is the largest side an
     * image may take.
     */
    private int deviceWidth;

    /**
     * The flags are assigned before init() because init reads isRepeat to choose the top margin.
     */
    public OthersChatImageCard(Context context, AttributeSet attributeSet, boolean isGroupChat, boolean repeat) {
        super(context, attributeSet);
        this.isGroupChat = isGroupChat;
        this.isRepeat = repeat;
        init();
    }

    /**
     * This method initializes the view elements
     */
    private void init() {

        // Inflating with this view as root attaches the layout's children here and returns this
        // view, so every lookup below searches the card itself.
        mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_image_others, this);

        chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp);
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
        chatContainer = mRootLayout.findViewById(R.id.chat_text_container);
        postImage = mRootLayout.findViewById(R.id.post_image);
        llContainer = mRootLayout.findViewById(R.id.chat_container);
        rlContainerMessage = mRootLayout.findViewById(R.id.rl_container_message);
        // The shared click handler acts only when the view is postImage, so a tap on the container
        // alone does nothing.
        chatContainer.setOnClickListener(this);
        frameLayout = mRootLayout.findViewById(R.id.fl_sender_photo);
        userProfileImageView = mRootLayout.findViewById(R.id.sender_photo);

        chatReceiverInfoTextView = mRootLayout.findViewById(R.id.tv_chat_receiver_info);
        senderInitial = mRootLayout.findViewById(R.id.sender_name);
        // The initial letter stays hidden until a group-chat bind finds no usable profile picture.
        senderInitial.setVisibility(View.GONE);

        rlReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container);
        tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name);
        tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message);
        ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type);
        ivMediaType = mRootLayout.findViewById(R.id.iv_media);
        ivPlay = mRootLayout.findViewById(R.id.iv_video_play);

        // Application of some common properties to the view elements
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The top margin is half the side margins, or zero for repeats. For example, if 4dp
        // converts to 8 px, a first message gets 4 px above it and 8 px at the start, end and
        // bottom.
        int marginDP = GarriVikUtils.convertDpToPixel(4f, getContext());
        if (isRepeat)
            layoutParams.topMargin = 0;
        else
            layoutParams.topMargin = marginDP / 2;
        layoutParams.setMarginStart(marginDP);
        layoutParams.setMarginEnd(marginDP);
        layoutParams.bottomMargin = marginDP;
        llContainer.setLayoutParams(layoutParams);

        setUiThemeColor();

        // Worked example: a 1080 px wide display at 3x density gives 1080 - 48 * 2 = 984 px.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) -
                (DeviceDimensionsHelper.convertDpToPixel(16f, getContext()) * 2f));

        // Takes the layer with id left_side from the reply background drawable and gives it the
        // theme's primary color.
        LayerDrawable replyDrawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        GradientDrawable leftSide = (GradientDrawable) replyDrawable.findDrawableByLayerId(R.id.left_side);
        leftSide.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * @desc Set UI theme color on views
     */
    private void setUiThemeColor() {
        // Each color is read fresh from the AppTheme singleton for this context.
        ColoriseUtil.coloriseText(chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());

        tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
    }

    /**
     * This method updates the UI message type icons in message reply layout
     */
    private void updateMessageTypeIcon(Attachment attachment) {
        //Get media type
        String mediaType = attachment.getType();
        // The MIME type is used only by the file branch, where it picks the document icon.
        String contentType = attachment.getMimeType();

        // The play overlay is hidden first, so only the video branch can show it.
        ivPlay.setVisibility(View.GONE);

        //verify if null
        if (ObjectHelper.isEmpty(mediaType)) {
            // With no type, both icons are hidden and the reply text is left as the caller set it.
            ivMessageType.setVisibility(View.GONE);
            ivMediaType.setVisibility(View.GONE);
        } else {
            ivMessageType.setVisibility(View.VISIBLE);
            ivMediaType.setVisibility(View.VISIBLE);
            // Video shows the snapshot thumbnail with the play overlay. The label ends as the
            // video string because that setText runs after the file-name one.
            if (ObjectHelper.isSame(mediaType, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video);
                ivPlay.setVisibility(View.VISIBLE);
                tvReplyMessage.setText(attachment.getFileName());
                GlideUtils.loadImage(attachment.getSnapshot_url(), ivMediaType);
                tvReplyMessage.setText(R.string.video);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());

            } else if (ObjectHelper.isSame(mediaType, "image")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());

            } else if (ObjectHelper.isSame(mediaType, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());

            } else if (ObjectHelper.isSame(mediaType, "file")) {
                // Clears any grey tint another branch left on this view, so the document icon
                // keeps its own colors.
                ivMessageType.clearColorFilter();
                GarriVikUtils.setDocumentIcon(ivMessageType, contentType);
                tvReplyMessage.setText(attachment.getFileName());
                // File names stay on one line with an ellipsis. setMerchantCard turns multi-line
                // back on before each call.
                tvReplyMessage.setSingleLineAndEllipsize();
                ivMediaType.setVisibility(View.GONE);

            } else if (ObjectHelper.isSame(mediaType, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location);
                ivMediaType.setVisibility(View.GONE);
                tvReplyMessage.setText(R.string.location);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());

            } else if (ObjectHelper.isSame(mediaType, "contact")) {
                ivMessageType.setImageResource(R.drawable.icon_contact);
                ivMediaType.setVisibility(View.GONE);
                // A contact attachment must carry a contact object here, or this line throws.
                tvReplyMessage.setText(attachment.getContact().getName());
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());

            } else {
                // An unknown type hides both icons, as an empty type does.
                ivMessageType.setVisibility(View.GONE);
                ivMediaType.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Opens the full-screen gallery when postImage is tapped, unless chat selection mode is on. It
     * collects the images of every chat in mChatList, notes where the tapped chat's first image
     * falls, then passes the URLs, their chats and the tapped view's screen bounds to the host
     * activity.
     */
    @Override
    public void onClick(View view) {
        if (view.equals(postImage)) {
            if (PreferenceManager.isChatinselectionMode())
                return;
            SCLogsManager.getSCLogger().logInfo("On Post image clicked: ");
            // The tag is set in setMerchantCard under the chat_text_container key. Before any bind
            // it is absent and this call throws.
            String chatId = postImage.getTag(R.id.chat_text_container).toString();

            //positions of image chats get handled here.
            ArrayList<String> imagesUrls = null;
            List<Chats> listChat = null;
            int selectedImagePosition = 0;
            // pos counts the images added so far, so it is the gallery index of the next one.
            int pos = 0;
            try {
                imagesUrls = new ArrayList<>();
                listChat = new ArrayList<>();
                // Builds one flat gallery from every viewable image across all chats. The selected
                // position becomes the flat index of the tapped chat's image. If the tapped chat
                // has several images, it is the index of its first one. Example: chats A (1 image),
                // B (text only), C (2 images) give urls [A0, C0, C1]. Tapping C gives position 1.
                for (int i = 0; i < mChatList.size(); i++) {
                    // A chat with a null attachment list throws here. The catch below then keeps
                    // the images collected up to that chat.
                    List<Attachment> attachmentList = mChatList.get(i).getAttachments();

                    if ((mChatList.get(i) != null) && (mChatList.get(i).get_id() != null)) {
                        // This first marks the tapped chat as reached with no image yet. The first
                        // matching image found below replaces it with the gallery index.
                        if (mChatList.get(i).get_id().equalsIgnoreCase(chatId))
                            selectedImagePosition = -1;
                    }

                    for (Attachment attachment : attachmentList) {
                        // Attachments typed image are always included. Others count only if their
                        // MIME type says image or their type is file, and also the URL, read as a
                        // local file path, passes the image-file check.
                        if (attachment.getType().equalsIgnoreCase("image")) {
                            imagesUrls.add(attachment.getImageLoadingUrl());
                            listChat.add(mChatList.get(i));
                            // The check selectedImagePosition < 0 makes only the tapped chat's
                            // first image set the position.
                            if (mChatList.get(i).get_id().equalsIgnoreCase(chatId) && selectedImagePosition < 0)
                                selectedImagePosition = pos;
                            pos++;
                        } else if (FileUtils.isImage(attachment.getMimeType()) ||
                                attachment.getType().equalsIgnoreCase("file")) {
                            if (GarriVikUtils.isValidImageFile(new File(attachment.getUrl()))) {
                                imagesUrls.add(attachment.getImageLoadingUrl());
                                listChat.add(mChatList.get(i));
                                if (mChatList.get(i).get_id().equalsIgnoreCase(chatId) && selectedImagePosition < 0)
                                    selectedImagePosition = pos;
                                pos++;
                            }
                        }

                    }

                }
            } catch (Exception e) {
                SCLogsManager.getSCLogger().logInfo("Position cannot be found");
                SCLogsManager.getSCLogger().logWarn(e);

            }

            Bundle bundle = new Bundle();
            bundle.putStringArrayList("imageList", imagesUrls);
            // -1 (the tapped chat was reached but no image of it qualified) is clamped to 0. A
            // chat id not found leaves 0 too, so the viewer opens at the first image.
            bundle.putInt("position", Math.max(selectedImagePosition, 0));
            bundle.putString("postId", mChats.get_id());
            int[] screenLocation = new int[2];
            // Records where the tapped view sits on screen, then its width and height, for the
            // details object.
            view.getLocationOnScreen(screenLocation);

            FullScreenImageDetails fullScreenImageDetails = new FullScreenImageDetails();
            // The bundle only carries the values here. They are read back into
            // FullScreenImageDetails, and the host activity receives that object.
            fullScreenImageDetails.setImageList(bundle.getStringArrayList("imageList"));
            fullScreenImageDetails.setPosition(bundle.getInt("position"));
            fullScreenImageDetails.setChat(listChat);
            fullScreenImageDetails.setLeft(screenLocation[0]);
            fullScreenImageDetails.setTop(screenLocation[1]);
            fullScreenImageDetails.setWidth(view.getWidth());
            fullScreenImageDetails.setHeight(view.getHeight());

            ((BaseActivity) getContext()).loadFullScreenImageActivity(fullScreenImageDetails);
        }
    }

    /**
     * Binds one chat to the card: reply preview, bubble background, image size, sender info,
     * timestamp and image load. ofLineChats is copied for the gallery. The whole body sits in one
     * try, so any exception is logged and binding stops, leaving earlier steps applied.
     */
    public void setMerchantCard(Chats chat, List<Chats> ofLineChats, NewUser user, boolean showTimeStamp) {

        try {
            mChats = chat;
            LayoutParams layoutParams = (LayoutParams) chatContainer.getLayoutParams();
            int marginPixel = GarriVikUtils.convertDpToPixel(4f, getContext());

            // The background cleared here is replaced again by the repeat or non-repeat branch
            // below.
            if (ObjectHelper.isEmpty(chat.getParent())) {
                rlReplyContainer.setVisibility(GONE);
                rlContainerMessage.setBackground(null);
            } else {
                rlReplyContainer.setVisibility(VISIBLE);
                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chat.getParent().getText(), getContext(), false));

                if (ObjectHelper.isNotEmpty(chat.getParent().get_user())) {
                    // A reply to the current user's own message shows the "you" string instead of
                    // a name.
                    if (ObjectHelper.isSame(chat.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId()))
                        tvReplyToName.setText(R.string.txt_you);
                    else
                        tvReplyToName.setText(chat.getParent().get_user().getName());
                } else {
                    //This should not be an ideal scenario, though added as a safety purpose
                    tvReplyToName.setText("");
                }

                // Multi-line is turned back on with a two-line cap, because the file branch of
                // updateMessageTypeIcon makes the text single-line.
                tvReplyMessage.setSingleLine(false);
                tvReplyMessage.setMaxLines(2);
                // Only the parent's first attachment decides the type icon and thumbnail.
                if (ObjectHelper.isEmpty(chat.getParent().getAttachments())) {
                    ivMessageType.setVisibility(GONE);
                    ivMediaType.setVisibility(GONE);
                    ivPlay.setVisibility(GONE);
                } else {
                    ivMessageType.setVisibility(VISIBLE);
                    ivMediaType.setVisibility(VISIBLE);
                    updateMessageTypeIcon(chat.getParent().getAttachments().get(0));
                }
            }

            // Both backgrounds get the tertiary light color for fill and stroke. The repeat bubble
            // also gets an 8dp corner radius.
            if (isRepeat) {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8.0f, getContext()), rlContainerMessage, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            } else {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
                ColoriseUtil.coloriseShapeDrawable(rlContainerMessage, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            }

            // Worked example with deviceWidth 984: the maximum is 656 px. A 300x500 dp portrait at
            // 3x is 900x1500 px and is taller than 656, so it becomes 900*656/1500 = 393 wide by
            // 656 high. A 400x200 dp landscape becomes 1200x600 px and is wider than 656, so it
            // becomes 656 by 656*600/1200 = 328.
            int maxImageWidth = (deviceWidth * 2) / 3;
            // The first attachment must exist. With no stored width the container keeps its
            // current size. With a width but an unparsable or missing height, parseFloat throws
            // and the outer catch ends the bind.
            if (!TextUtils.isEmpty(chat.getAttachments().get(0).getWidth())) {
                int calculatedWidth = (int) DeviceDimensionsHelper.convertDpToPixel(Float.parseFloat(chat.getAttachments().get(0).getWidth()), getContext());
                int calculatedHeight = (int) DeviceDimensionsHelper.convertDpToPixel(Float.parseFloat(chat.getAttachments().get(0).getHeight()), getContext());
                //Portrait Image
                if (calculatedHeight > calculatedWidth) {
                    SCLogsManager.getSCLogger().logDebug("Image is a Portrait Image");
                    //Portrait image is smaller than the max size we need to display
                    if (maxImageWidth > calculatedHeight) {
                        chatContainer.getLayoutParams().width = calculatedWidth;
                        chatContainer.getLayoutParams().height = calculatedHeight;
                    } else {
                        //Portrait image is taller than the max size we need to display.
                        //We are right now just fixating on the max height we want to set.
                        chatContainer.getLayoutParams().width = (calculatedWidth * maxImageWidth) / calculatedHeight;
                        chatContainer.getLayoutParams().height = maxImageWidth;
                    }
                } else {
                    //Landscape Image
                    SCLogsManager.getSCLogger().logDebug("Image is a Landscape Image");
                    if (maxImageWidth > calculatedWidth) {
                        //This is very small image which we need to render on the screen
                        chatContainer.getLayoutParams().width = calculatedWidth;
                        chatContainer.getLayoutParams().height = calculatedHeight;
                    } else {
                        //We keep the max width to fixate and sort out the height to adjust
                        chatContainer.getLayoutParams().width = maxImageWidth;
                        chatContainer.getLayoutParams().height = (maxImageWidth * calculatedHeight) / calculatedWidth;
                    }
                }
            }
            // The gallery list is replaced on every bind, so onClick always sees the list from the
            // latest call.
            mChatList.clear();
            mChatList.addAll(ofLineChats);
            // Asks for a new layout pass so the width and height set above take effect.
            chatContainer.requestLayout();
            // onClick reads this chat id back to find the tapped chat in mChatList.
            postImage.setTag(R.id.chat_text_container, chat.get_id());
            postImage.setOnClickListener(this);
            // Non-group rows hide the avatar and name. Group repeats keep the avatar's space with
            // INVISIBLE but hide the name. Group first messages show both.
            if (isGroupChat == false) {
                frameLayout.setVisibility(View.GONE);
                chatReceiverInfoTextView.setVisibility(View.GONE);
            } else if (isGroupChat == true && isRepeat == true) {
                frameLayout.setVisibility(View.INVISIBLE);
                chatReceiverInfoTextView.setVisibility(GONE);
            } else {
                frameLayout.setVisibility(View.VISIBLE);
                chatReceiverInfoTextView.setVisibility(View.VISIBLE);
            }

            if (showTimeStamp) {
                chatTimestamp.setVisibility(View.VISIBLE);
                DateFormat timeFormatter = DateFormat.getTimeInstance(DateFormat.SHORT);
                // getModifiedAt() is dereferenced here, so a chat without it throws and the catch
                // skips the rest of the bind. The shown text comes from Utils.getDateTime.
                String modifiedAt = timeFormatter.format(chat.getModifiedAt().getTime());
                timeStamp.setText("" + Utils.getDateTime(chat, getContext()));
            } else {
                chatTimestamp.setVisibility(View.GONE);
            }

            // Sender details are filled only for the first message of a run in a group chat, and
            // only when the sender is not the current user.
            if (isGroupChat && isRepeat == false) {
                if (chat.get_user() != null &&
                        !chat.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    // The passed user is replaced by the chat's sender when it is null, has no id
                    // or has a different id. For example, a stale user with id B on a chat from A
                    // ends up showing A's name.
                    if (user == null || user.get_id() == null || !user.get_id().equalsIgnoreCase(chat.get_user().get_id()))
                        user = chat.get_user();

                    chatReceiverInfoTextView.setText(user.getName());
                    // Avatar fallback order: profile image, then thumbnail, then the name's first
                    // letter over a dark-tinted rounded avatar.
                    if (null == chat.get_user().getProfileImage()
                            || chat.get_user().getProfileImage().isEmpty()) {
                        if (null == chat.get_user().getThumbNailImage() || chat.get_user().getThumbNailImage().isEmpty()) {
                            senderInitial.setVisibility(View.VISIBLE);
                            // Takes the first character of the trimmed, upper-cased name. An empty
                            // name throws here and the catch ends the bind.
                            senderInitial.setText(user.getName().trim().toUpperCase().charAt(0) + "");
                            ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                            userProfileImageView.setVisibility(View.VISIBLE);
                            userProfileImageView.setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());
                            Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                        } else {
                            setProfileImage(chat, user, chat.get_user().getThumbNailImage());
                        }
                    } else {
                        setProfileImage(chat, user, chat.get_user().getProfileImage());
                    }
                }
            }

            // CENTER_INSIDE applies while loading. Each listener switches to FIT_CENTER once the
            // resource is ready.
            postImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            //Conditions have been added in order to load the bitmap or GIF depending on the file extension
            if (GarriVikUtils.isGIFUrl(chat.getAttachments().get(0).getImageLoadingUrl())) {
                ObjectKey imageKey = new ObjectKey(chat.getAttachments().get(0).getImageLoadingUrl());
                GlideApp.with(postImage.getContext()).asGif().transform(new MultiTransformation(new RoundedCorners((int) getResources().getDimension(R.dimen.dimen_4)))).load(chat.getAttachments().get(0).getImageLoadingUrl()).signature(imageKey).override(chatContainer.getLayoutParams().width, chatContainer.getLayoutParams().height).placeholder(R.drawable.imageplaceholder).error(R.drawable.noimage).fallback(R.drawable.noimage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).listener(new GlideListener<GifDrawable>() {
                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        // Clears the current drawable. Returning false then lets Glide put the
                        // loaded resource into postImage.
                        postImage.setImageResource(0);
                        postImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return false;
                    }

                }).into(postImage);
            } else {
                ObjectKey imageKey = new ObjectKey(chat.getAttachments().get(0).getImageLoadingUrl());
                GlideApp.with(postImage.getContext()).asBitmap().transform(new MultiTransformation(new RoundedCorners((int) getResources().getDimension(R.dimen.dimen_4)))).load(chat.getAttachments().get(0).getImageLoadingUrl()).signature(imageKey).override(chatContainer.getLayoutParams().width, chatContainer.getLayoutParams().height).error(R.drawable.noimage).fallback(R.drawable.noimage).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.DATA).listener(new GlideListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                        postImage.setImageResource(0);
                        postImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        return false;
                    }

                }).into(postImage);
            }
            chatContainer.setEnabled(true);

            // The avatar opens the sender's profile only in group chats that have a sender. The
            // listener reads the sender from the chat captured at bind time.
            if (isGroupChat && chat.get_user() != null){
                userProfileImageView.setOnClickListener(view -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", chat.get_user());
                    FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                });
            }
        } catch (Exception err) {
            Logger.e(err);
        }
    }

    private void initialiseBadge(NewUser user) {

    }

    /**
     * Loads the given URL into the avatar. On failure it shows the first letter of the chat
     * sender's name, or nothing for a blank name. On success it hides the letter and clears the
     * dark tint the letter fallback may have set. Both paths round the avatar's corners.
     */
    public void setProfileImage(Chats chat, NewUser user, String profileThumbnailUrl) {
        GlideApp.with(getContext()).asBitmap().load(profileThumbnailUrl).fitCenter().skipMemoryCache(true).listener(new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                senderInitial.setVisibility(View.VISIBLE);
                String authorName = chat.get_user().getName().trim();
                // Trimming first means a name of only spaces gives empty text instead of throwing
                // on charAt(0).
                senderInitial.setText(authorName.isEmpty() ? "" : authorName.toUpperCase().charAt(0) + "");
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                senderInitial.setVisibility(View.GONE);
                userProfileImageView.clearColorFilter();
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                return false;
            }

        }).into(userProfileImageView);
    }
}
