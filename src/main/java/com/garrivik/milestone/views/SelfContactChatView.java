/*
 * Draws an outgoing chat bubble that carries a shared contact. It sizes the bubble and shows
 * selection, timestamp, read status and a preview of the message being replied to, then the
 * contact's name with either its vCard photo or an initial. setMerchantCard fills user and
 * photoString, and a later tap on the header or arrow reads them in openContact to launch the
 * system insert-contact screen prefilled from the vCard lines. init must run first because it
 * finds the child views and computes deviceWidth, which every bind uses.
 */
package com.garrivik.milestone.views;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.contact.ContactModel;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.DeviceDimensionsHelper;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.ArrayList;

import androidx.core.content.res.ResourcesCompat;

/**
 * This View is used to display the contact chat view
 */


public class SelfContactChatView extends FrameLayout implements View.OnClickListener {

    LinearLayout chatContainer;
    SCTextView timeStamp;
    RelativeLayout readStatus;
    SCImageView readStatusView;
    RelativeLayout rootSelfChat;
    boolean wasPostSelected = false;
    private ShapeableImageView circleImageView;
    private SCTextView userName, initialName;
    /**
     * Contact of the chat's first attachment, set by setMerchantCard and read when the card is
     * tapped.
     */
    private ContactModel user;
    public ImageView ivViewArrow;
    /**
     * deviceWidth is the display width less 16dp on each side; at 1080px and density 3 that is
     * 1080 - 96 = 984px.
     */
    int deviceWidth, deviceHeight;
    /**
     * Image data taken from the vCard; text up to the first ':' is skipped when decoding, and null
     * or empty means there is no photo.
     */
    private String photoString = null;
    private ConstraintLayout topLayout, clReplyContainer;
    private SCTextView tvReplyMessage, tvReplyToName;
    private AppCompatImageView ivMessageType, ivMediaType;
    private AppCompatImageView ivPlay;
    /**
     * isRepeat selects the smaller top margin and the bordered bubble shape; isGroupChat keeps
     * read receipts hidden.
     */
    boolean isRepeat, isGroupChat;


    /**
     * The flags are stored before init because init reads isRepeat to set the bubble's top margin.
     */
    public SelfContactChatView(Context context, AttributeSet attrs, Boolean isGroupChat, Boolean isRepeat) {
        super(context, attrs);
        this.isRepeat = isRepeat;
        this.isGroupChat = isGroupChat;
        init();
    }

    /**
     * Init
     */
    private void init() {
        // setUiThemeColor at the end of init and every later bind use the views found here, so
        // these lookups must stay before that call.
        LayoutInflater.from(getContext()).inflate(R.layout.chat_contact_self_card, this);
        chatContainer = findViewById(R.id.chat_contact_container);
        timeStamp = findViewById(R.id.tv_timestamp);
        rootSelfChat = findViewById(R.id.root_self_layout);
        circleImageView = findViewById(R.id.contact_photo);
        circleImageView.setVisibility(VISIBLE);
        userName = findViewById(R.id.contact_name);

        initialName = findViewById(R.id.individual_name);
        topLayout = findViewById(R.id.top_rl);
        clReplyContainer = findViewById(R.id.cl_reply_container);
        tvReplyMessage = findViewById(R.id.tv_reply_message);
        tvReplyToName = findViewById(R.id.tv_reply_to_name);
        ivMessageType = findViewById(R.id.iv_msg_type);
        ivMediaType = findViewById(R.id.iv_media);
        ivPlay = findViewById(R.id.iv_video_play);
        readStatus = findViewById(R.id.readStatus);
        readStatusView = findViewById(R.id.readStatusView);

        // Read receipts start hidden and are shown only when a one-to-one chat has a status.
        readStatus.setVisibility(GONE);
        ivViewArrow = findViewById(R.id.iv_arrow);
        userName.setVisibility(View.VISIBLE);
        ivViewArrow.setOnClickListener(this);
        topLayout.setOnClickListener(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins come from a 4dp unit: top 0 for a repeated message or 2dp otherwise, start 80dp
        // so the bubble sits toward the end, end 8dp and bottom 4dp. The bubble is aligned to the
        // parent's end and placed below the chat_timestamp view.
        int margin = GarriVikUtils.convertDpToPixel(4f, getContext());
        if (isRepeat) params.topMargin = 0;
        else
            params.topMargin = margin/2;
        params.setMarginStart(margin*20);
        params.setMarginEnd(2 * margin);
        params.bottomMargin = margin;
        params.addRule(RelativeLayout.ALIGN_PARENT_END);
        params.addRule(RelativeLayout.BELOW, R.id.chat_timestamp);
        chatContainer.setLayoutParams(params);
        setUiThemeColor();
        deviceWidth = (int) (DeviceDimensionsHelper.getDisplayWidth(getContext()) - 2 * DeviceDimensionsHelper.convertDpToPixel(16, getContext()));
        deviceHeight = DeviceDimensionsHelper.getDisplayHeight(getContext());
    }

    /**
     * Method to open up the Contact and save the contact
     */
    private void openContact() {
        // Taps are ignored while chats are being selected, so a tap meant to select this row does
        // not open the contacts screen.
        if (PreferenceManager.isChatinselectionMode()){
            return;
        }
        // Depends on setMerchantCard having set user. The photo is decoded once before the lines
        // are scanned, because a PHOTO line only signals that a photo exists and its own text is
        // not read.
        String vcf = user.getVcf();
        byte[] imageByteArray = null;
        if (ObjectHelper.isNotEmpty(photoString)) {
            // Only the text after the first ':' is decoded as Base64. With no ':', indexOf gives
            // -1 and the whole string is decoded. Malformed input is logged and no photo is sent.
            int index = photoString.indexOf(":");
            try {
                imageByteArray = Base64.decode(photoString.substring((index + 1)), Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                SCLogsManager.getSCLogger().logError(e);
            }
        }
        // An empty vCard opens nothing.
        if (ObjectHelper.isNotEmpty(vcf)) {
            // Lines are split on CRLF; a vCard that forms a single line opens the insert screen
            // with no prefilled rows.
            String[] mArray = vcf.split("\r\n");
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            intent.putExtra("skipBackgroundCheck", false);

            if (mArray.length > 1) {
                ArrayList<ContentValues> data = new ArrayList<>();

                for (String item : mArray) {
                    // Each line is split on every ':' and only the first two pieces are used, so
                    // 'EMAIL;HOME:a:b' yields 'a'; lines with no colon are skipped.
                    String[] value = item.split(":");
                    if (value.length >= 2) {
                        String label = value[0];
                        String data1 = value[1];
                        // Labels are matched by prefix in this order, so the specific TEL and
                        // EMAIL kinds must stay before the bare 'TEL;' and 'EMAIL;' branches:
                        // 'TEL;WORK:555' is saved as a work number, while 'TEL;FAX:555' falls
                        // through to TYPE_OTHER.
                        if (label.startsWith("TEL;CELL")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Organization.DATA, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Organization.TYPE_OTHER);
                            data.add(contentValues);
                        } else if (label.startsWith("TEL;WORK")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
                            data.add(contentValues);
                        } else if (label.startsWith("TEL;HOME")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);
                            data.add(contentValues);
                        } else if (label.startsWith("TEL;")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.NUMBER, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_OTHER);
                            data.add(contentValues);
                        } else if (label.startsWith("EMAIL;WORK")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                            data.add(contentValues);
                        } else if (label.startsWith("EMAIL;HOME")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                            data.add(contentValues);
                        } else if (label.startsWith("EMAIL;CELL")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_MOBILE);
                            data.add(contentValues);
                        } else if (label.startsWith("EMAIL;")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put(ContactsContract.CommonDataKinds.Email.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.DATA, data1);
                            contentValues.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_OTHER);
                            data.add(contentValues);
                        } else if (label.startsWith("FN")) {
                            intent.putExtra(ContactsContract.Intents.Insert.NAME, data1);
                        } else if (label.startsWith("PHOTO;")) {
                            if (ObjectHelper.isNotEmpty(imageByteArray)) {
                                if (imageByteArray.length < 1000000) {
                                    ContentValues contentValues = new ContentValues();
                                    contentValues.put(ContactsContract.Data.MIMETYPE,
                                            ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
                                    contentValues.put(ContactsContract.CommonDataKinds.Photo.PHOTO, imageByteArray);
                                    data.add(contentValues);
                                }
                            }
                        }
                    }
                }

                // All rows go in one list under the insert DATA extra; labels that match no branch
                // add nothing.
                intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
            }
            getContext().startActivity(intent);
        }
    }

    /**
     * Method to set the image
     */
    private void setContactImage(ContactModel user, ImageView imageView) {

        // With a photo, the text after the first ':' is decoded and shown, and the initial is
        // hidden. Base64.decode throws IllegalArgumentException on malformed text, and this method
        // lets it propagate.
        if (user != null) {

            if (ObjectHelper.isNotEmpty(photoString)) {
                String imageDataString = photoString.substring(photoString.indexOf(":") + 1);

                byte[] binaryData = Base64.decode(imageDataString, Base64.DEFAULT);
                // BitmapFactory returns null for bytes it cannot decode, which leaves the image
                // view empty.
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(binaryData, 0, binaryData.length));
                initialName.setVisibility(View.GONE);
            } else {
                // Without a photo the avatar shows one uppercase letter from the trimmed name,
                // falling back to the first name and then to a space; for '  alice' the letter is
                // 'A'.
                initialName.setVisibility(VISIBLE);
                String name = ObjectHelper.isNotEmpty(user.getName()) ? "" : " ";
                if (ObjectHelper.isNotEmpty(user.getName())) {
                    if (ObjectHelper.isEmpty(user.getName())) {
                        name = " ";
                    } else {
                        name = String.valueOf(user.getName().trim().toUpperCase().charAt(0));
                    }
                } else if (ObjectHelper.isEmpty(user.getFirstName())) {
                    name = " ";
                } else {
                    name = String.valueOf(user.getFirstName().trim().toUpperCase().charAt(0));
                }
                initialName.setText(name);
                circleImageView.setVisibility(View.VISIBLE);
                // The letter takes the theme's primary dark color and the circle behind it is
                // filtered with the secondary color.
                ColoriseUtil.coloriseText(initialName, AppTheme.getInstance(initialName.getContext()).getPrimaryDarkColor());
                circleImageView.setColorFilter(AppTheme.getInstance(circleImageView.getContext()).getSecondaryColor());
            }
        }
    }

    /**
     * Method to update message type icon
     */
    private void updateMessageTypeIcon(Attachment attachment) {

        // type chooses the icon, thumbnail and label; documentType, the MIME type, is used only
        // for files.
        String type = attachment.getType();

        String documentType = attachment.getMimeType();
        // The play badge is hidden first and shown again only for video, so a view rebound after a
        // video reply does not keep it.
        ivPlay.setVisibility(GONE);
        if (ObjectHelper.isEmpty(type)) {
            ivMessageType.setVisibility(GONE);
            ivMediaType.setVisibility(GONE);
        } else {
            ivMessageType.setVisibility(VISIBLE);
            ivMediaType.setVisibility(VISIBLE);
            // Video thumbnails load from the snapshot URL while images load their own URL; the
            // label ends as the localized video text.
            if (ObjectHelper.isSame(type, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video);
                ivPlay.setVisibility(VISIBLE);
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
                // The tint is cleared so document icons keep their own colors, and the file name
                // is cut to one ellipsized line.
                ivMessageType.clearColorFilter();
                GarriVikUtils.setDocumentIcon(ivMessageType, documentType);
                tvReplyMessage.setText(attachment.getFileName());
                tvReplyMessage.setSingleLineAndEllipsize();
                ivMediaType.setVisibility(View.GONE);
            } else if (ObjectHelper.isSame(type, "contact")) {
                // Shows the shared contact's name, so a contact attachment must carry a contact.
                ivMessageType.setImageResource(R.drawable.icon_contact);
                tvReplyMessage.setText(attachment.getContact().getName());
                tvReplyMessage.setSingleLineAndEllipsize();
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location);
                ivMediaType.setVisibility(View.GONE);
                tvReplyMessage.setText(R.string.location);
                ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                // Unknown types show no icon or thumbnail and keep the text the caller already
                // set.
                ivMessageType.setVisibility(View.GONE);
                ivMediaType.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Both the header row and the arrow open the contact.
        if (view.equals(topLayout) || view.equals(ivViewArrow)) {
            openContact();
        }
    }

    /**
     * Method to display a contact card data
     */
    public void setMerchantCard(Chats chats, boolean showTimeStamp) {
        // Only the first attachment is read; the list must hold at least one, and its contact must
        // be set, since both are dereferenced without checks.
        Attachment attachment = chats.getAttachments().get(0);
        user = attachment.getContact();
        // photoString is replaced on every bind, so a tap acts on the contact currently shown.
        photoString = GarriVikUtils.calculateVCFData(user.getVcf());
        // The bubble takes two thirds of deviceWidth: 984px gives 656px. The existing params are
        // changed in place, so requestLayout is needed for the width to apply.
        int width = (deviceWidth * 2) / 3;
        chatContainer.getLayoutParams().width = width;
        chatContainer.requestLayout();
        // A selected chat tints the row with the primary color at 20% alpha; otherwise the row is
        // reset to white, but only when this view itself is not in the selected state.
        if (chats.isSelected()) {
            rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.getContext()).getPrimaryColor(), 0.2f));
            wasPostSelected = true;
        } else if (!isSelected()) {
            ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.getContext(), R.color.white));
        }
        if (showTimeStamp) {
            timeStamp.setVisibility(View.VISIBLE);

            timeStamp.setText(Utils.getDateTime(chats, getContext()));
        } else {
            timeStamp.setVisibility(View.GONE);
        }


        // Repeated messages get a bordered shape with 8dp corners, others get the plain
        // self-bubble shape; both are filled with the secondary light color.
        if (isRepeat) {
            chatContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
            ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext()), chatContainer, AppTheme.getInstance(getContext()).getSecondaryLightColor(), AppTheme.getInstance(getContext()).getSecondaryLightColor(), 1);

        } else {
            chatContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_self_norepeat));
            ColoriseUtil.coloriseShapeDrawable(chatContainer, AppTheme.getInstance(getContext()).getSecondaryLightColor(), AppTheme.getInstance(getContext()).getSecondaryLightColor(), 1);

        }

        // Receipts show only for one-to-one chats: 'read' in the primary color, 'sent' in light
        // gray with the same icon. In a group chat, or for any other status, the view keeps its
        // earlier visibility and icon.
        if (ObjectHelper.isEmpty(chats.getReadStatus())) {
            readStatus.setVisibility(GONE);
        } else if (ObjectHelper.isNotEmpty(chats.getReadStatus()) && !isGroupChat) {
            readStatus.setVisibility(VISIBLE);
            if (ObjectHelper.isSame(chats.getReadStatus(), "read")) {
                readStatusView.setImageResource(R.drawable.ic_read);
                ColoriseUtil.coloriseImageView(readStatusView, AppTheme.getInstance(getContext()).getPrimaryColor());
            } else if (ObjectHelper.isSame(chats.getReadStatus(), "sent")) {
                readStatusView.setImageResource(R.drawable.ic_read);
                ColoriseUtil.coloriseImageView(readStatusView, ContextCompat.getColor(getContext(), R.color.light_gray));

            }
        }
        // A reply shows the parent's text; the sender reads as 'you' when the parent's author is
        // the current user and is blank when the parent has no user.
        if (ObjectHelper.isEmpty(chats.getParent()))
            clReplyContainer.setVisibility(View.GONE);
        else {
            clReplyContainer.setVisibility(View.VISIBLE);
            tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(), getContext(), false));
            if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
                if (ObjectHelper.isSame(chats.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                    tvReplyToName.setText(R.string.txt_you);
                } else {
                    tvReplyToName.setText(chats.getParent().get_user().getName());
                }
            } else {
                tvReplyToName.setText("");
            }

            // Line settings are reset on each bind before updateMessageTypeIcon, which may switch
            // file and contact replies to one ellipsized line.
            tvReplyMessage.setSingleLine(false);
            tvReplyMessage.setMaxLines(2);
            if (ObjectHelper.isEmpty(chats.getParent().getAttachments())) {
                ivMessageType.setVisibility(GONE);
                ivMediaType.setVisibility(GONE);
                ivPlay.setVisibility(GONE);
            } else {
                ivMessageType.setVisibility(VISIBLE);
                ivMediaType.setVisibility(VISIBLE);
                // Only the parent's first attachment decides the icon, and for media types its
                // label replaces the parent text set above.
                updateMessageTypeIcon(chats.getParent().getAttachments().get(0));
            }
        }
        // Falls back to first and last name joined with no space, so 'Ann' and 'Lee' give
        // 'AnnLee'.
        String name = ObjectHelper.isNotEmpty(user.getName()) ? user.getName() : user.getFirstName() + user.getLastName();

        userName.setText(name);
        // With a photo, setContactImage draws it; otherwise the initial comes from the displayed
        // name, so a name built from first and last parts uses the first name's letter.
        if (ObjectHelper.isNotEmpty(photoString)) {
            setContactImage(user, this.circleImageView);
        } else {
            initialName.setVisibility(VISIBLE);
            String nameFirstLetter = ObjectHelper.isEmpty(name) ? " " : String.valueOf(name.trim().toUpperCase().charAt(0));
            initialName.setText(nameFirstLetter);
            circleImageView.setVisibility(View.VISIBLE);

            ColoriseUtil.coloriseText(initialName, AppTheme.getInstance(initialName.getContext()).getPrimaryDarkColor());
            circleImageView.setColorFilter(AppTheme.getInstance(circleImageView.getContext()).getSecondaryColor());
        }
        // Corners are rounded in both cases, so photo and initial share one shape.
        Utils.addRoundedCorner(circleImageView, R.dimen.dimen_20);
    }


    /**
     * Applies theme colors that do not depend on the bound chat, which is why it runs once from
     * init.
     */
    void setUiThemeColor() {
        ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        // The reply background must be a LayerDrawable with a GradientDrawable layer under
        // left_side, or the casts throw ClassCastException; only that side strip is recolored with
        // the primary color.
        Drawable backgroundReply = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) backgroundReply).findDrawableByLayerId(R.id.left_side);
        gradientDrawable.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());

        ColoriseUtil.coloriseText(userName, AppTheme.getInstance(userName.getContext()).getDarkTextColor());
        ColoriseUtil.coloriseImageView(ivViewArrow, AppTheme.getInstance(ivViewArrow.getContext()).getPrimaryColor());
    }
}
