/*
 * Renders a shared contact card sent by another chat participant, along with the sender's avatar,
 * name, timestamp and an optional preview of the message it replies to. The constructor runs init,
 * which inflates the layout, finds the views, sets default visibility and margins, and applies
 * theme colours. setMerchantCard then binds one Chats message: it stores the attached ContactModel
 * and its decoded photo string in fields, and openContact and setContactImage read those fields
 * later. Taps on the save label, the card's top area or the arrow call openContact, which turns
 * the contact's vCard text into an insert-contact intent, so setMerchantCard must run before any
 * of those taps.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.util.Base64;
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

import com.bumptech.glide.load.DataSource;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.contact.ContactModel;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideApp;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCTextView;

import com.bumptech.glide.load.engine.GlideException;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.target.Target;

import androidx.core.content.res.ResourcesCompat;

/**
 * A FrameLayout that holds one incoming contact-card bubble and acts as click listener for its own
 * child views, so onClick must compare the clicked view against those fields.
 */
public class OtherContactChatView extends FrameLayout implements View.OnClickListener {
    boolean wasPostSelected = false;
    LinearLayout chatContainer;
    SCTextView chatReceiverInfoTextView;
    SCTextView timeStamp;
    RelativeLayout rootSelfChat;
    ShapeableImageView userProfileImageView;
    SCTextView senderInitial;
    FrameLayout frameLayout;
    Chats mChats;
    /**
     * Holds a copy of the chat list passed to setMerchantCard; each bind clears it and then
     * refills it.
     */
    public List<Chats> mChatList = new ArrayList<>();
    private ShapeableImageView circleImageView;
    private SCTextView userName;
    private SCTextView saveUser;
    private SCTextView initialName;
    private ConstraintLayout topLayout, bottomLayout;
    private View viewSeparator;
    /**
     * Holds the value GarriVikUtils.calculateVCFData returns for the current contact. Both
     * openContact and setContactImage Base64-decode only the text after its first ':', so it is
     * non-empty only when a photo exists.
     */
    private String photoString = null;
    /**
     * The contact attached to the bound message. setMerchantCard sets it, and openContact
     * dereferences it without a null check, so it must be bound first.
     */
    private ContactModel user;
   public ImageView ivViewArrow;
   /**
    * Four dp in pixels, used as the unit for every bubble margin below; for example, at a density
    * of 2 it is about 8px, so "dpToPx4 * 12" is about 96px.
    */
   private int dpToPx4;
    private ConstraintLayout clReplyContainer;
    private SCTextView tvReplyToName;
    private SCTextView tvReplyMessage;
    private AppCompatImageView ivMessageType;
    private AppCompatImageView ivMediaType;
    private AppCompatImageView ivPlay;
    /**
     * Display width less 16dp of padding on each side; setMerchantCard sizes the bubble from it.
     */
    int deviceWidth;
    int deviceHeight;
    /**
     * isRepeat comes from the constructor and, during setMerchantCard, selects the bordered bubble
     * background and keeps the avatar column present but invisible.
     */
    boolean isRepeat, isGroupChat;

    /**
     * The Boolean arguments are unboxed into primitive fields, so passing null throws a
     * NullPointerException before init runs.
     */
    public OtherContactChatView(Context context, AttributeSet attrs, Boolean isGroupChat,
                                Boolean isRepeat) {
        super(context, attrs);
        this.isRepeat = isRepeat;
        this.isGroupChat = isGroupChat;
        init();
    }

    private void init() {
        // The row spans the parent's width and wraps its content's height.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // Inflating with this view as root attaches the layout's children here, which every
        // findViewById call below depends on.
        layoutInflater.inflate(R.layout.chat_contact_other_card, this);

clReplyContainer = (ConstraintLayout) findViewById(R.id.cl_reply_container);
        tvReplyToName = (SCTextView) findViewById(R.id.tv_reply_to_name);
        tvReplyMessage = (SCTextView) findViewById(R.id.tv_reply_message);
        ivMessageType = (AppCompatImageView) findViewById(R.id.iv_msg_type);
        ivMediaType = (AppCompatImageView) findViewById(R.id.iv_media);
        ivPlay = (AppCompatImageView) findViewById(R.id.iv_video_play);

        chatContainer = (LinearLayout) findViewById(R.id.chat_contact_container);
        timeStamp = (SCTextView) findViewById(R.id.tv_timestamp);
        rootSelfChat = (RelativeLayout) findViewById(R.id.root_self_layout);

        circleImageView = (ShapeableImageView) findViewById(R.id.contact_photo);
        // Default visibility for a fresh card; setMerchantCard later hides or shows the avatar
        // column, reply box and timestamp for each message.
        circleImageView.setVisibility(VISIBLE);
        userName = (SCTextView) findViewById(R.id.contact_name);
        saveUser = (SCTextView) findViewById(R.id.save_contact);
        initialName = (SCTextView) findViewById(R.id.individual_name);
        topLayout = (ConstraintLayout) findViewById(R.id.top_rl);
        bottomLayout = (ConstraintLayout) findViewById(R.id.bottom_rl);
        viewSeparator = findViewById(R.id.view_separator_line);
        frameLayout = (FrameLayout) findViewById(R.id.fl_sender_photo);
        userProfileImageView = (ShapeableImageView) findViewById(R.id.sender_photo);
        chatReceiverInfoTextView = (SCTextView) findViewById(R.id.tv_chat_receiver_info);
        senderInitial = (SCTextView) findViewById(R.id.sender_name);
// The sender initial starts hidden and appears only when no avatar image is available or the image
// load fails.
senderInitial.setVisibility(GONE);
ivViewArrow=(ImageView) findViewById(R.id.iv_arrow);
        frameLayout.setVisibility(VISIBLE);
        chatReceiverInfoTextView.setVisibility(VISIBLE);
        viewSeparator.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        userName.setVisibility(VISIBLE);
        saveUser.setVisibility(VISIBLE);
        saveUser.setText(R.string.save_contact);
        // All four views route to onClick, but only the first three open the contact; the avatar's
        // listener is replaced in setMerchantCard when sender info is shown.
        saveUser.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        ivViewArrow.setOnClickListener(this);
        userProfileImageView.setOnClickListener(this);
        // Default container margins: top 0, start 4dp, end 100dp (dpToPx4 * 25) and bottom 4dp,
        // which keeps the incoming bubble away from the right edge until setMerchantCard changes
        // them.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        dpToPx4 = GarriVikUtils.convertDpToPixel(4f, getContext());
        params.topMargin = 0;
        params.setMarginStart(dpToPx4);
        params.setMarginEnd(dpToPx4 * 25);
        params.bottomMargin = dpToPx4;
        chatContainer.setLayoutParams(params);

        // For example, a 1080px display at density 3 loses 2 * 48px, leaving deviceWidth = 984.
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) -
                DeviceDimensionsHelper.convertDpToPixel(16f, getContext()) * 2);

        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
        // Theming runs last because it tints views that the lookups above must already have found.
        setUiThemeColor();
    }
    private void openContact() {
        // While chat messages are being selected, taps must not leave the chat, so the card does
        // nothing.
        if (PreferenceManager.isChatinselectionMode())
            return;
        final String vcfData = user.getVcf();
        byte[] imageBytes = null;
        // The photo is decoded here once so that the PHOTO line handler further down can attach
        // the bytes. If the Base64 is malformed, the error is logged, imageBytes stays null and
        // the photo row is skipped.
        if (ObjectHelper.isNotEmpty(photoString)) {
            String base64Image = photoString.substring(photoString.indexOf(":") + 1);
            try {
                imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }

        // With no vCard text nothing launches. Text that holds no CRLF gives a single line, so the
        // intent starts with no data rows and no name.
        if (ObjectHelper.isNotEmpty(vcfData)) {
            String[] lines = vcfData.split("\r\n");
            Intent contactIntent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            contactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            contactIntent.putExtra("skipBackgroundCheck", false);
            if (lines.length > 1) {
                ArrayList<ContentValues> contactData = new ArrayList<>();
                for (String line : lines) {
                    // Only the first two colon-separated parts are used: "TEL;TYPE=CELL:+123"
                    // gives title "TEL;TYPE=CELL" and value "+123". Any text after a second colon
                    // is dropped, and lines with no colon are skipped.
                    String[] col = line.split(":");
                    if (col.length >= 2) {
                        String title = col[0];
                        String value = col[1];

                        // The branch order sets the priority: phone before email, then CELL before
                        // WORK before HOME, so a title holding both CELL and WORK is stored as
                        // mobile. Any other TEL or EMAIL title falls to the OTHER type.
                        if (title.contains("TEL") && title.contains("CELL")) {
                            // Mobile Number
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

                            contactData.add(contentValues);
                        } else if (title.contains("TEL") && title.contains("WORK")) {
                            // Office Number
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);

                            contactData.add(contentValues);

                        } else if (title.contains("TEL") && title.contains("HOME")) {
                            // Home Contact Number
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);

                            contactData.add(contentValues);

                        } else if (title.contains("TEL")) {
                            // Other Number
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);

                            contactData.add(contentValues);
                        } else if (title.contains("EMAIL") && title.contains("CELL")) {
                            // Mobile Email
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);

                            contactData.add(contentValues);

                        } else if (title.contains("EMAIL") && title.contains("WORK")) {
                            // Office Email
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);

                            contactData.add(contentValues);

                        } else if (title.contains("EMAIL") && title.contains("HOME")) {
                            // Personal Email
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);

                            contactData.add(contentValues);

                        } else if (title.contains("EMAIL")) {
                            // Other Email
                            ContentValues contentValues = new ContentValues();

                            contentValues.put(ContactsContract.Contacts.Data.MIMETYPE,
                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, value);

                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);

                            contactData.add(contentValues);
                        } else if (title.startsWith("FN")) {

                            // Name
                            contactIntent.putExtra(ContactsContract.Intents.Insert.NAME, value);
                        } else if (title.startsWith("PHOTO;")) {

                            // Photo
                            if (ObjectHelper.isNotEmpty(imageBytes)) {
                                // Images of 1,000,000 bytes or more are left out, so the contact
                                // is inserted without a photo rather than carrying the image in
                                // the intent.
                                if (imageBytes.length < 1000000) {
                                    ContentValues row5 = new ContentValues();
                                    row5.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                                    row5.put(ContactsContract.CommonDataKinds.Photo.PHOTO, imageBytes);
                                    contactData.add(row5);
                                }
                            }
                        }
                    }
                }
                // Every phone, email and photo row gathered above goes to the contacts app in one
                // list, in the order the vCard lines appear.
                contactIntent
                        .putParcelableArrayListExtra(
                                ContactsContract.Intents.Insert.DATA, contactData);
            }
            getContext().startActivity(contactIntent);
        }
    }
    /**
     * Shows the contact's photo in the given view, or else a tinted circle with the contact's
     * first initial; a null contact changes nothing.
     */
    private void setContactImage(ContactModel c, ImageView profile) {
        if (c != null) {
            String photo = photoString;
            if (ObjectHelper.isNotEmpty(photo)) {
                initialName.setVisibility(GONE);
                String base64Image = photo.substring(photo.indexOf(":") + 1);
                // Unlike openContact, this decode is not guarded here; malformed Base64 throws,
                // and setMerchantCard's catch logs it, skipping the rest of that bind.
                byte[] imageBytes = Base64.decode(base64Image, Base64.DEFAULT);
                Bitmap decodedImage = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
                profile.clearColorFilter();
                profile.setImageBitmap(decodedImage);
            } else {
                // The initial defaults to a single space, so the circle keeps its height when both
                // name and first name are empty.
                String initials = " ";
                initialName.setVisibility(VISIBLE);
                // The full name comes first; the first name is used only when the name is empty.
                // For example, a name of "  anna " gives "A".
                if (ObjectHelper.isNotEmpty(c.getName())) {
                    if (!ObjectHelper.isEmpty(c.getName()))
                        initials = String.valueOf(c.getName().trim().toUpperCase().charAt(0));
                } else {
                    if (!ObjectHelper.isEmpty(c.getFirstName()))
                        initials = String.valueOf(c.getFirstName().trim().toUpperCase().charAt(0));
                }

                initialName.setText(initials);
                circleImageView.setVisibility(VISIBLE);
                ColoriseUtil.coloriseText(initialName, AppTheme.getInstance(initialName.getContext()).getPrimaryDarkColor());
                circleImageView.setColorFilter(AppTheme.getInstance(circleImageView.getContext()).getSecondaryColor());
            }
        }
    }
    /**
     * Fills the reply preview's icon, thumbnail and label from the first attachment of the parent
     * message. Each branch sets its own visibility, so the caller's earlier visibility settings do
     * not carry over.
     */
    private void updateMessageTypeIcon(Attachment attachment) {
        String attachmentType = attachment.getType();
        String mimeType = attachment.getMimeType();
// The play overlay is hidden first, so only the video branch can show it, even if this view showed
// a video before.
ivPlay.setVisibility(View.GONE);
if (ObjectHelper.isEmpty(attachmentType)) {
    ivMessageType.setVisibility(View.GONE);
    ivMediaType.setVisibility(View.GONE);
} else {
    ivMessageType.setVisibility(View.VISIBLE);
    ivMediaType.setVisibility(View.VISIBLE);

    if (ObjectHelper.isSame(attachmentType, "video")) {
        ivMessageType.setImageResource(R.drawable.ic_gallery_video);
        ivPlay.setVisibility(View.VISIBLE);
        // The file name set here is replaced two lines below by the "video" label, so the preview
        // ends up showing that label.
        tvReplyMessage.setText(attachment.getFileName());
        GlideUtils.loadImage(attachment.getSnapshot_url(), ivMediaType);
        tvReplyMessage.setText(R.string.video);
        ColoriseUtil.coloriseImageView(ivMessageType,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());

    } else if (ObjectHelper.isSame(attachmentType, "image")) {
        ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
        GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
        tvReplyMessage.setText(R.string.photo);
        ColoriseUtil.coloriseImageView(ivMessageType,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());

    } else if (ObjectHelper.isSame(attachmentType, "image_preview")) {
        ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
        GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
        tvReplyMessage.setText(R.string.photo);
        ColoriseUtil.coloriseImageView(ivMessageType,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());

    } else if (ObjectHelper.isSame(attachmentType, "file")) {
        // The colour filter is cleared so the document icon keeps its own colours, and the
        // thumbnail is hidden because files have no preview image.
        ivMessageType.clearColorFilter();
        GarriVikUtils.setDocumentIcon(ivMessageType, mimeType);
        tvReplyMessage.setText(attachment.getFileName());
        tvReplyMessage.setSingleLineAndEllipsize();
        ivMediaType.setVisibility(View.GONE);

    } else if (ObjectHelper.isSame(attachmentType, "contact")) {
        ivMessageType.setImageResource(R.drawable.icon_contact);
        // The contact branch leaves the thumbnail view visible without loading an image into it.
        tvReplyMessage.setText(attachment.getContact().getName());
        tvReplyMessage.setSingleLineAndEllipsize();
        ColoriseUtil.coloriseImageView(ivMessageType,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());

    } else if (ObjectHelper.isSame(attachmentType, "location")) {
        ivMessageType.setImageResource(R.drawable.ic_location);
        ivMediaType.setVisibility(View.GONE);
        tvReplyMessage.setText(R.string.location);
        ColoriseUtil.coloriseImageView(ivMessageType,
                AppTheme.getInstance(getContext()).getLightGreyTextColor());

    } else {
        ivMessageType.setVisibility(View.GONE);
        ivMediaType.setVisibility(View.GONE);
    }
}
    }
@Override
    public void onClick(View view) {
        // Clicks from the chat container, which setMerchantCard also registers, and from the
        // default avatar listener reach this method and are ignored.
        if (view.equals(saveUser)||view.equals(topLayout)||view.equals(ivViewArrow)) {
            openContact();
        }
    }
    /**
     * Called to set the chat based on the above parameters.
     *
     * @param chats              Current chat object
     * @param chatList          List of all chat items
     * @param senderInfoRequired whether user info and avatar is required or not
     * @param timeStampRequired  whether timestamp is required or not
     */
    public void setMerchantCard(Chats chats, List<Chats> chatList,
                                NewUser user, boolean senderInfoRequired,
                                boolean timeStampRequired) {

        // Any exception while binding is logged and swallowed, so a failure partway leaves the
        // views in a half-bound state instead of crashing the list.
        try {
            mChats = chats;
            // The list is copied into the field, not aliased; later changes to the caller's list
            // are not seen here.
            mChatList.clear();
            mChatList.addAll(chatList);
            // The card's contact is the first attachment's contact; an empty attachment list
            // throws and is caught below.
            this.user = chats.getAttachments().get(0).getContact();
            photoString = GarriVikUtils.calculateVCFData(this.user.getVcf());
            // Integer maths: a deviceWidth of 984 gives 984 * 2 / 3 = 656px for the bubble.
            int maxChatSize = deviceWidth * 2 / 3;
            chatContainer.getLayoutParams().width = maxChatSize;
            chatContainer.requestLayout();

            chatContainer.setOnClickListener(this);

            if (timeStampRequired) {
                timeStamp.setVisibility(VISIBLE);
                timeStamp.setText(Utils.getDateTime(chats, getContext()));
            } else {
                timeStamp.setVisibility(GONE);
            }

            // The cast returns the container's existing params object, so the margin changes below
            // take effect in place without calling setLayoutParams again.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) chatContainer.getLayoutParams();
            if (ObjectHelper.isEmpty(chats.getParent())) {
                clReplyContainer.setVisibility(View.GONE);
                // Either branch at the isRepeat check below replaces this null background.
                chatContainer.setBackground(null);
            } else {
                viewSeparator.setVisibility(VISIBLE);
                bottomLayout.setVisibility(VISIBLE);
                clReplyContainer.setVisibility(View.VISIBLE);
                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(),
                  getContext(), false));
                if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
                    // A reply to the current user's own message is labelled with the "you" string;
                    // a parent with no user gets an empty label.
                    if (ObjectHelper.isSame(chats.getParent().get_user().get_id(),
                            UserUtil.getInstance().getCurrentUserId())) {

                        tvReplyToName.setText(R.string.txt_you);
                    } else {
                        tvReplyToName.setText(chats.getParent().get_user().getName());

                    }
                } else {
                    tvReplyToName.setText("");
                }
                // Reply text can take two lines; updateMessageTypeIcon switches file and contact
                // previews back to a single ellipsized line.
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

            // Repeated messages get a bordered background with 8dp corners, while the first
            // message in a run gets the chat_others_norepeat shape; both use the tertiary light
            // colour.
            if (isRepeat) {
                chatContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext()),
                        chatContainer,
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            } else {
                chatContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_others_norepeat));
                ColoriseUtil.coloriseShapeDrawable(chatContainer,
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(),
                        AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            }

            // Without sender info the avatar column is GONE, so it takes no space, and the bubble
            // gets only a 4dp start margin.
            if (!senderInfoRequired) {
                // reset end margin
                params.setMarginStart(dpToPx4);
                params.setMarginEnd(0);
                params.bottomMargin = 0;
                frameLayout.setVisibility(GONE);
                chatReceiverInfoTextView.setVisibility(GONE);

            } else {
                // With sender info, the bubble starts 48dp in (dpToPx4 * 12). Repeated messages
                // keep the avatar INVISIBLE rather than GONE, so the avatar's space stays reserved
                // and the bubbles line up under the first message of the run.
                if (senderInfoRequired && isRepeat) {
                    params.setMarginStart(dpToPx4 * 12);
                    params.setMarginEnd(
                            GarriVikUtils.convertDpToPixel(4, getContext())); // margin at end
                    frameLayout.setVisibility(INVISIBLE);
                    chatReceiverInfoTextView.setVisibility(GONE);
                } else {
                    params.setMarginStart(dpToPx4 * 12);
                    params.setMarginEnd(
                            GarriVikUtils.convertDpToPixel(4, getContext())); // margin at end
                    frameLayout.setVisibility(VISIBLE);
                    chatReceiverInfoTextView.setVisibility(VISIBLE);
                }
            }

            // For the first message of a run, this block adds a 32dp top margin (dpToPx4 * 8) on
            // top of the settings above, which separates a new sender's group.
            if (senderInfoRequired && !isRepeat) {
                // Set the margin for all sides
                params.setMarginStart(dpToPx4 * 12);
                params.topMargin = dpToPx4 * 8;
                params.setMarginEnd(
                        GarriVikUtils.convertDpToPixel(4, getContext())); // margin at end
                params.bottomMargin =
                        GarriVikUtils.convertDpToPixel(4, getContext());
                // Sender details are filled in only when the message's sender id differs from the
                // current user's id, ignoring case.
                if (chats.get_user() != null && !chats.get_user().get_id()
                        .equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                    // Here "user" is the NewUser parameter, which shadows the contact field;
                    // reassigning it changes only the local value, and this.user stays the card's
                    // contact.
                    if (user == null || user.get_id() == null ||
                            !user.get_id()
                                    .equalsIgnoreCase(chats.get_user().get_id()))
                        user = chats.get_user();

                    chatReceiverInfoTextView.setText(user.getName());
                    if (chats.get_user().getProfileImage() != null && !chats.get_user()
                            .getProfileImage().isEmpty()) {
                        setProfileImage(chats, user, chats.get_user().getProfileImage());
                    } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user()
                            .getThumbNailImage().isEmpty()) {
                        setProfileImage(chats, user, chats.get_user().getThumbNailImage());
                    } else {
                        senderInitial.setVisibility(VISIBLE);
                        // An empty sender name makes charAt(0) throw, which the outer catch logs.
                        senderInitial.setText(user.getName().trim().toUpperCase().charAt(0) + "");
                        ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                        userProfileImageView.setVisibility(VISIBLE);
                        userProfileImageView
                                .setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());

                    }
                }

            }
            //Share contact card data
            String name = "";
            // With no full name, the first and last names are joined with no separator between
            // them.
            if (ObjectHelper.isNotEmpty(this.user.getName())) {
                name = this.user.getName();
            } else {
                name = this.user.getFirstName() + this.user.getLastName();
            }

            userName.setText(name);

            // A decoded photo takes precedence; otherwise the card circle shows the first letter
            // of the display name, or a space if the name is empty.
            if (ObjectHelper.isNotEmpty(photoString)) {
                setContactImage(this.user, circleImageView);
            } else {
                String initials = " ";
                initialName.setVisibility(VISIBLE);
                initials = ObjectHelper.isEmpty(name) ? " " : String.valueOf(name.trim().toUpperCase().charAt(0));

                initialName.setText(initials);
                circleImageView.setVisibility(VISIBLE);
                ColoriseUtil.coloriseText(initialName, AppTheme.getInstance(initialName.getContext()).getPrimaryDarkColor());
                circleImageView.setColorFilter(AppTheme.getInstance(circleImageView.getContext()).getSecondaryColor());
            }

            Utils.addRoundedCorner(circleImageView, R.dimen.dimen_20);
            // This block runs whatever the values of senderInfoRequired and isRepeat, so the
            // sender's name and avatar are bound even when their column is hidden. A null sender
            // throws here and the catch logs it.
            chatReceiverInfoTextView.setText(chats.get_user().getName());

            // The full profile image is tried first, then the thumbnail, and the tinted initial is
            // the fallback.
            if (chats.get_user().getProfileImage() != null && !chats.get_user().getProfileImage()
                    .isEmpty()) {
                setProfileImage(chats, chats.get_user(), chats.get_user().getProfileImage());
            } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user()
                    .getThumbNailImage().isEmpty()) {
                setProfileImage(chats, chats.get_user(), chats.get_user().getThumbNailImage());
            } else {
                senderInitial.setVisibility(VISIBLE);
                senderInitial
                        .setText(chats.get_user().getName().trim().toUpperCase().charAt(0) + "");
                ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                userProfileImageView.setVisibility(VISIBLE);
                userProfileImageView
                        .setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());

            }

            Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
            // The listener runs later, outside this try block, and casts the context to Activity,
            // so a view built with a non-Activity context throws ClassCastException on tap.
            if (senderInfoRequired && chats.get_user() != null)
                this.userProfileImageView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", chats.get_user());
                    FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                });

        } catch (Exception ex) {
            SCLogsManager.getSCLogger().logError(ex);
        }
    }

    /**
     * @param chats    Contains all info about peer that is required.
     * @param imageUrl image of the peer to load
     */
    public void setProfileImage(final Chats chats, NewUser user, String imageUrl) {
        // Loads the sender's avatar into userProfileImageView. Bypassing the memory cache means
        // each bind fetches the image again rather than reusing an in-memory copy.
        GlideApp.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .fitCenter()
                .skipMemoryCache(true)
                .listener(new GlideListener<Bitmap>() {
                    // Glide calls this from the load pipeline after the image could not be fetched
                    // or decoded.
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Bitmap> target, boolean isFirstResource) {
                        // On failure, the sender's initial is shown over the avatar. An empty
                        // name shows no initial.
                        String authorName = chats.get_user().getName().trim();
                        senderInitial.setVisibility(VISIBLE);
                        senderInitial
                                .setText(authorName.isEmpty() ? "" : authorName.toUpperCase().charAt(0) + "");
                        return super.onLoadFailed(e, model, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model,
                                                   Target<Bitmap> target, DataSource dataSource,
                                                   boolean isFirstResource) {
                        // Returning false lets Glide still set the bitmap into the target. The
                        // initial is hidden and the colour filter from the initial fallback is
                        // cleared, so the photo shows untinted.
                        super.onResourceReady(resource, model, target, dataSource,
                                isFirstResource);
                        senderInitial.setVisibility(GONE);
                        userProfileImageView.clearColorFilter();
                        Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                        return false;
                    }
                })
                .into(userProfileImageView);
    }

    /**
     * Applies theme colours to the static labels and the arrow. It also recolours the left_side
     * layer of the reply background drawable, which assumes that layer is a GradientDrawable
     * inside a LayerDrawable.
     */
    void setUiThemeColor() {
        ColoriseUtil.coloriseText(saveUser, AppTheme.getInstance(userName.getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        Drawable reply_background = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        LayerDrawable layerDrawableReply = (LayerDrawable) reply_background;
        GradientDrawable layerReply = (GradientDrawable) layerDrawableReply.findDrawableByLayerId(R.id.left_side);
        layerReply.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(userName, AppTheme.getInstance(userName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseImageView(ivViewArrow, AppTheme.getInstance(ivViewArrow.getContext()).getPrimaryColor());
    }
}
