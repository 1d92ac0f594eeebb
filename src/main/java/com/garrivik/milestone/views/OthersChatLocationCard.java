/*
 * Renders one chat row for a location message sent by another participant: a small embedded map
 * with a marker, an optional reply preview, an optional sender avatar and name, and the place's
 * title and address. The constructor inflates the layout and starts an asynchronous map request.
 * setMerchantCard then binds a Chats object. The map marker is drawn by whichever of
 * setMerchantCard and onMapReady finds both the map and the chat present, with both reading the
 * shared mChats and mGoogleMap fields. Window attach and detach events are forwarded to the
 * MapView as resume and pause.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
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
import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.AppHolder;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideListener;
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

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for chatContainer and as the callback that receives the GoogleMap
 * from the embedded MapView.
 */
public class OthersChatLocationCard extends LinearLayout implements View.OnClickListener, OnMapReadyCallback {
    RelativeLayout chatContainer;
    RelativeLayout chatTimestamp;
    SCTextView chatReceiverInfoTextView;
    LinearLayout mRootLayout;
    SCTextView timeStamp;
    private MapView mapView;
    /**
     * Stays null until onMapReady runs, so every use before that point must check for null first.
     */
    protected GoogleMap mGoogleMap;
    Context mContext;
    /**
     * The chat currently bound, read later by updateMapMethod and by the map click listener to get
     * the first attachment's location.
     */
    Chats mChats;
    /**
     * Cleared and refilled from the list passed to each setMerchantCard call, so it holds only the
     * latest list.
     */
    public List<Chats> mChatList = new ArrayList<>();
    ShapeableImageView userProfileImageView;
    LinearLayout llContainer;
    /**
     * Display width minus 16dp on each side. For example, if 16dp comes to 42px, a 1080px display
     * gives 1080 - 84 = 996.
     */
    int deviceWidth;
    int deviceHeight;
    /**
     * Fixed at construction, these two flags pick the margins in init and the background and
     * avatar visibility in setMerchantCard.
     */
    boolean isGroupChat;
    boolean isRepeat;
    FrameLayout frameLayout;
    SCTextView senderInitial;
    private SCTextView tvAddress, tvAddressTitle;
    private LinearLayout rlContainerMessage;
    private ConstraintLayout clReplyContainer;
    private SCTextView tvReplyToName;
    private SCTextView tvReplyMessage;
    private ImageView ivMessageType;
    private AppCompatImageView ivMediaType;

    /**
     * The flags are stored before init() runs because init reads isRepeat to choose the container
     * margins.
     */
    public OthersChatLocationCard(Context context, AttributeSet attrs, boolean isGroupChat, boolean isRepeat) {
        super(context, attrs);
        mContext = context;
        this.isGroupChat = isGroupChat;
        this.isRepeat = isRepeat;
        init();

    }

    private void init() {
        // Inflating with this as the attached root returns this view itself, which is why the cast
        // to LinearLayout holds.
        mRootLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_location_others, this);
        chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp);
        timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
        chatContainer = mRootLayout.findViewById(R.id.chat_text_container);
        tvAddress = mRootLayout.findViewById(R.id.address);
        tvAddressTitle = mRootLayout.findViewById(R.id.address_title);
        mapView = mRootLayout.findViewById(R.id.mapView);
        llContainer = (LinearLayout) mRootLayout.findViewById(R.id.chat_container);
        chatContainer.setOnClickListener(this);
        frameLayout = mRootLayout.findViewById(R.id.fl_sender_photo);
        userProfileImageView = (ShapeableImageView) mRootLayout.findViewById(R.id.sender_photo);
        chatReceiverInfoTextView = (SCTextView) mRootLayout.findViewById(R.id.tv_chat_receiver_info);
        senderInitial = (SCTextView) mRootLayout.findViewById(R.id.sender_name);
        // The initial letter stays hidden until a bind or a failed avatar load shows it.
        senderInitial.setVisibility(GONE);
        rlContainerMessage = mRootLayout.findViewById(R.id.rl_container_message);
        clReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container);
        tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name);
        tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message);
        ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type);
        ivMediaType = mRootLayout.findViewById(R.id.iv_media);
        // MapView needs onCreate before getMapAsync. A null bundle means no saved map state is
        // restored.
        mapView.onCreate(null);
        // The map arrives later through onMapReady, so setMerchantCard may run before or after it.
        mapView.getMapAsync(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Repeat rows get no top margin, while other rows get 12dp above them. Both get 8dp at the
        // start, 16dp at the end and 3dp below.
        if (isRepeat) {
            layoutParams.setMargins(GarriVikUtils.convertDpToPixel(8, getContext()), 0, GarriVikUtils.convertDpToPixel(16, getContext()), GarriVikUtils.convertDpToPixel(3, getContext()));
        } else {
            layoutParams.setMargins(GarriVikUtils.convertDpToPixel(8, getContext()), GarriVikUtils.convertDpToPixel(12, getContext()), GarriVikUtils.convertDpToPixel(16, getContext()), GarriVikUtils.convertDpToPixel(3, getContext()));
        }
        // The start and end margins are set after setMargins and take precedence in right-to-left
        // layouts. They use the same 8dp and 16dp values.
        layoutParams.setMarginStart(GarriVikUtils.convertDpToPixel(8, getContext()));
        layoutParams.setMarginEnd(GarriVikUtils.convertDpToPixel(16, getContext()));
        llContainer.setLayoutParams(layoutParams);

        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext())
                - DeviceDimensionsHelper.convertDpToPixel(16, getContext()) * 2);
        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        // Theme text colours are applied once here, not on each bind.
        setUiThemeColor();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Binds one chat to the card. Any exception, such as a chat with no attachments or no
     * location, is logged by the catch at the end, leaving the card partly bound.
     */
    public void setMerchantCard(Chats chats, List<Chats> chatList, NewUser recepientInfo, boolean isTimeStampToShow) {
        try {
            mChats = chats;
                mChatList.clear();
                mChatList.addAll(chatList);
                // The map container is two thirds of deviceWidth wide and half that high, using
                // integer division. With 996px, width is 664 and height is 332.
                int actualWidth = deviceWidth * 2 / 3;

                // If the map is already ready, the marker is redrawn for the new chat now.
                // Otherwise onMapReady draws it.
                if (mGoogleMap != null) {
                    updateMapMethod();
                }
                // The existing layout params are changed in place, so requestLayout is needed for
                // the new size to take effect.
                chatContainer.getLayoutParams().width = actualWidth;
                chatContainer.getLayoutParams().height = actualWidth / 2;
                chatContainer.requestLayout();
                chatContainer.setOnClickListener(this);
                LayoutParams params = (LayoutParams) chatContainer.getLayoutParams();
                GarriVikUtils.convertDpToPixel(4, getContext());
            // The reply preview appears only when the chat has a parent message.
            if (ObjectHelper.isEmpty(chats.getParent())) {
                clReplyContainer.setVisibility(GONE);
                rlContainerMessage.setBackground(null);
            } else {
                clReplyContainer.setVisibility(VISIBLE);
                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(), getContext(), false));

                if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
                    // When the replied-to author is the current user, the "you" string is shown
                    // instead of their name.
                    if (ObjectHelper.isSame(chats.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                        tvReplyToName.setText(R.string.txt_you);
                    } else {
                        tvReplyToName.setText(chats.getParent().get_user().getName());
                    }
                } else {
                    tvReplyToName.setText("");
                }

                // The reply text may wrap to two lines. The "file" case in updateMessageTypeIcon
                // can switch it back to a single line.
                tvReplyMessage.setSingleLine(false);
                tvReplyMessage.setMaxLines(2);
                // Only the parent's first attachment decides the type icon and thumbnail.
                if (ObjectHelper.isEmpty(chats.getParent().getAttachments())) {
                    ivMessageType.setVisibility(GONE);
                    ivMediaType.setVisibility(GONE);
                } else {
                    ivMessageType.setVisibility(VISIBLE);
                    ivMediaType.setVisibility(VISIBLE);
                    updateMessageTypeIcon(chats.getParent().getAttachments().get(0));
                }
            }
            // The background is replaced here in both branches and tinted with the tertiary light
            // colour. Repeat rows use an 8dp corner radius.
            if (isRepeat) {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext())
                        , rlContainerMessage
                        , AppTheme.getInstance(getContext()).getTertiaryLightColor()
                        , AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            } else {
                rlContainerMessage.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
                ColoriseUtil.coloriseShapeDrawable(rlContainerMessage, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            }

            // In one-to-one chats the avatar and name are gone. In group repeat rows the avatar is
            // INVISIBLE, so it keeps its space and the bubble stays in line with the row above.
            // Other group rows show both.
            if (!isGroupChat) {
                frameLayout.setVisibility(GONE);
                chatReceiverInfoTextView.setVisibility(GONE);
            } else {
                if (isGroupChat && isRepeat) {
                    frameLayout.setVisibility(INVISIBLE);
                    chatReceiverInfoTextView.setVisibility(GONE);
                } else {
                    frameLayout.setVisibility(VISIBLE);
                    chatReceiverInfoTextView.setVisibility(VISIBLE);
                }
            }

                // The shown text comes from Utils.getDateTime for the whole chat.
                if (isTimeStampToShow) {
                    chatTimestamp.setVisibility(VISIBLE);
                    DateFormat dateFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
                    String time = dateFormat.format(chats.getModifiedAt().getTime());
                    timeStamp.setText(Utils.getDateTime(chats, getContext()) + "");
                } else {
                    chatTimestamp.setVisibility(GONE);
                }

                // Sender details are filled in only for group, non-repeat rows whose sender is not
                // the current user. The ids are compared ignoring case.
                if (isGroupChat  && !isRepeat && chats.get_user() != null && !(chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId()))) {
                    // Fall back to the chat's sender when the given recipient info doesn't match it
                    if (recepientInfo == null || recepientInfo.get_id() == null || !recepientInfo.get_id().equalsIgnoreCase(chats.get_user().get_id())) {
                        recepientInfo = chats.get_user();
                    }
                    chatReceiverInfoTextView.setText(recepientInfo.getName());

                    // The profile image is tried first, then the thumbnail. With neither, a tinted
                    // placeholder shows the sender's initial.
                    if (chats.get_user().getProfileImage() != null && !chats.get_user().getProfileImage().isEmpty()) {
                        setProfileImage(chats, recepientInfo, chats.get_user().getProfileImage());
                    } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user().getThumbNailImage().isEmpty()) {

                        setProfileImage(chats, recepientInfo, chats.get_user().getThumbNailImage());

                    } else {
                        senderInitial.setVisibility(VISIBLE);
                        // Takes the first character of the trimmed, upper-cased name, so "  sam"
                        // gives "S".
                        senderInitial.setText(recepientInfo.getName().trim().toUpperCase().charAt(0) + "");
                        ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                        userProfileImageView.setVisibility(VISIBLE);
                        // This dark tint is removed again by setProfileImage when an image loads
                        // successfully.
                        userProfileImageView.setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());
                    }
                    Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                }
                // These colours come from AppHolder's context rather than the view's own context.
                ColoriseUtil.coloriseText(tvAddressTitle, AppTheme.getInstance(AppHolder.getContext()).getDarkTextColor());
                ColoriseUtil.coloriseText(tvAddress, AppTheme.getInstance(AppHolder.getContext()).getDarkTextColor());
                // The title and the address are each shown only when non-empty, and both are taken
                // from the first attachment's location.
                if (ObjectHelper.isNotEmpty(chats.getAttachments().get(0).getLocation().getTitle())) {
                    tvAddressTitle.setText(chats.getAttachments().get(0).getLocation().getTitle());
                    tvAddressTitle.setVisibility(VISIBLE);
                } else
                    tvAddressTitle.setVisibility(GONE);
                if (ObjectHelper.isNotEmpty(chats.getAttachments().get(0).getLocation().getAddress())) {
                    tvAddress.setText(chats.getAttachments().get(0).getLocation().getAddress());
                    tvAddress.setVisibility(VISIBLE);
                } else
                    tvAddress.setVisibility(GONE);
                // Re-enables the container at the end of a successful bind.
                chatContainer.setEnabled(true);
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Loads the avatar into userProfileImageView. On failure it shows the initial of the chat
     * sender's own name, or blank text when that trimmed name is empty, rather than using
     * recepientInfo. On success it hides the initial, removes the placeholder tint and re-applies
     * the rounded corners.
     */
    public void setProfileImage(final Chats chat, final NewUser recepientInfo, final String profilePicUrl) {
        GlideUtils.loadProfileImage(profilePicUrl, new GlideListener<Bitmap>() {

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                senderInitial.setVisibility(VISIBLE);
                String authorName = chat.get_user().getName().trim();
                senderInitial.setText(authorName.isEmpty() ? "" : authorName.toUpperCase().charAt(0) + "");

                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                senderInitial.setVisibility(GONE);
                userProfileImageView.clearColorFilter();
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                return false;
            }

        }, userProfileImageView);
    }

    /**
     * Sets the colours of the sender name, the timestamp and the reply text.
     */
    private void setUiThemeColor() {
        ColoriseUtil.coloriseText(chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        // The reply bar's left layer is coloured with the primary colour. No mutate() is called,
        // so the colour goes into state shared with other drawables loaded from this resource.
        final LayerDrawable background = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        ((GradientDrawable) background.findDrawableByLayerId(R.id.left_side)).setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * Clears any earlier marker, places one marker at the first attachment's location and moves
     * the camera there without animation, keeping the current zoom.
     */
    private void updateMapMethod() {
        mGoogleMap.clear();
        LatLng latLng = new LatLng(mChats.getAttachments().get(0).getLocation().getLatitude(), mChats.getAttachments().get(0).getLocation().getLongitude());
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        mGoogleMap.addMarker(markerOptions);
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));


    }

    /**
     * Chooses the reply preview's icon, thumbnail and label from the attachment type string. An
     * empty or unrecognised type hides both images.
     */
    private void updateMessageTypeIcon(Attachment attachment) {
        String type = attachment.getType();
        String mimeType = attachment.getMimeType();
        if (ObjectHelper.isEmpty(type)) {
            ivMessageType.setVisibility(GONE);
            ivMediaType.setVisibility(GONE);
        } else {
            ivMessageType.setVisibility(VISIBLE);
            ivMediaType.setVisibility(VISIBLE);
            if (ObjectHelper.isSame(type, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video);
                tvReplyMessage.setText(attachment.getFileName());
                // Video previews load their snapshot URL as the thumbnail. Image types load the
                // attachment URL instead.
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
                // File icons come from the MIME type, and the earlier tint is cleared so the
                // document icon keeps its own colours.
                ivMessageType.clearColorFilter();
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType);
                tvReplyMessage.setText(attachment.getFileName());
                tvReplyMessage.setSingleLineAndEllipsize();
                ivMediaType.setVisibility(GONE);
            } else if (ObjectHelper.isSame(type, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location);
                ivMediaType.setVisibility(GONE);
                tvReplyMessage.setText(R.string.location);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "contact")) {
                ivMessageType.setImageResource(R.drawable.icon_contact);
                ivMediaType.setVisibility(GONE);
                // Contact previews show the contact's name instead of a fixed label.
                tvReplyMessage.setText(attachment.getContact().getName());
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                ivMessageType.setVisibility(GONE);
                ivMediaType.setVisibility(GONE);
            }
        }
    }

    /**
     * Stores the map, turns off the map toolbar and sets up a tap that opens the location
     * externally with ACTION_VIEW. The query carries the latitude and longitude joined by a comma.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        MapsInitializer.initialize(mContext);
        googleMap.getUiSettings().setMapToolbarEnabled(false);
        mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // While chat selection mode is on, taps on the map open nothing.
                if (!PreferenceManager.isChatinselectionMode()) {
                    getContext().startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://maps.google.com/maps?q=loc:"
                                    + mChats.getAttachments().get(0).getLocation().getLatitude() + "," + mChats.getAttachments().get(0).getLocation().getLongitude())));
                }
            }
        });
        // Draws the marker here for the case where setMerchantCard ran before the map was ready.
        if (mChats.getAttachments().get(0).getLocation() != null) {
            updateMapMethod();
        }
        // The MapView only draws after onResume, so it is resumed once the map exists.
        mapView.onResume();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the map when the card is shown again after being detached.
        if (mGoogleMap != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pauses map rendering while the card is off screen.
        mapView.onPause();
        // The map is paused before the detach is passed up to the parent class.
        super.onDetachedFromWindow();
    }
}
