/*
 * Shows a compact card previewing the chat message being replied to: the sender label, the message
 * text or a label for its first attachment, and a thumbnail or type icon. Every constructor runs
 * init, which inflates the layout into the card itself, wires the close button and applies theme
 * colors once. showPreview fills the card from a Chats object and makes it visible. Tapping close
 * hides the card and calls the listener registered through setCardReplyPreviewCloseListener, which
 * has to be set before the first close tap.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.views.custom.SCTextView;

import java.util.List;

public class ChatReplyPreviewCard extends ConstraintLayout implements View.OnClickListener {

    private View indicator;
    private SCTextView tvName;
    private SCTextView tvMessage;
    private ImageView ivClose;
    private ReplyCardPreviewListener replyCardPreviewListener;
    private AppCompatImageView ivMediaPlaceHolder;
    private AppCompatImageView ivVideoPlay;
    private AppCompatImageView ivReplyToType;

    public ChatReplyPreviewCard(Context context) {
        super(context);
        init();
    }

    public ChatReplyPreviewCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatReplyPreviewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        // Passing this as the parent attaches the inflated views to the card, so the lookups below
        // search the card's own children.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.chat_reply_preview, this);
        tvName = root.findViewById(R.id.tv_name);
        tvMessage = root.findViewById(R.id.tv_message);
        ivClose = root.findViewById(R.id.iv_close_reply);
        indicator = root.findViewById(R.id.reply_indicator);
        ivMediaPlaceHolder = root.findViewById(R.id.iv_media);
        ivVideoPlay =  root.findViewById(R.id.iv_video_play);
        ivReplyToType =  root.findViewById(R.id.iv_reply_to_type);
        ivClose.setOnClickListener(this);
        // The whole card is also registered as a click target, but onClick acts only on the close
        // button's id, so taps elsewhere on the card do nothing here.
        setOnClickListener(this);
        setupTheme();
    }

    /**
     * Colors are read from the AppTheme instance once, during init, and are not reapplied later.
     */
    private void setupTheme() {
        ColoriseUtil.coloriseText(tvName, AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseText(tvMessage, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseBackgroundView(indicator, AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseImageView(ivClose, AppTheme.getInstance(getContext()).getPrimaryColor());
        ColoriseUtil.coloriseBackgroundView(this, AppTheme.getInstance(getContext()).getTertiaryLightColor());
    }

    public void hidePreview() {
        this.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close_reply) {
            this.setVisibility(View.GONE);
            // The listener is called without a null check, so one must be registered before the
            // close icon can be tapped.
            replyCardPreviewListener.onReplyCardClosed();
        }
    }

    public void setCardReplyPreviewCloseListener(ReplyCardPreviewListener replyCardPreviewListener) {
        this.replyCardPreviewListener = replyCardPreviewListener;
    }

    public void showPreview(Chats chat) {
        String name;
        // The sender is shown as the localized "you" string when its id matches the signed-in
        // user's id, ignoring case; chat.get_user() and its id must be non-null.
        if (chat.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
            name = getResources().getString(R.string.txt_you);
        } else {
            name = chat.get_user().getName();
        }
        tvName.setText(name);
        // A null message text becomes an empty string so the spannable formatter always gets a
        // value; the attachment branches below may overwrite this text with a label.
        String reply_text = "";
        if (chat.getText() != null) {
            reply_text = chat.getText();
        }
        tvMessage.setText(GarriVikUtils.getSpannablePostText(reply_text, getContext(), false));
        // Corner radius, in pixels, for the rounded thumbnails loaded below.
        int dimens_8 = (int) getResources().getDimension(R.dimen.dimen_8);

        // The type icon is reset before branching because the card is reused between previews;
        // without this a tint or icon from the previous message would linger.
        ivReplyToType.clearColorFilter();
        ivReplyToType.setVisibility(GONE);
        if (!ObjectHelper.isEmpty(chat.getAttachments())) {
            List<Attachment> attachments = chat.getAttachments();
            if (attachments != null && attachments.size() > 0) {
                ivReplyToType.setVisibility(VISIBLE);
                // Only the first attachment decides the preview, and its type is compared ignoring
                // case, so getType() must not be null. A video shows its snapshot URL as the
                // thumbnail plus the play overlay.
                if (attachments.get(0).getType().equalsIgnoreCase("video")) {
                    GlideUtils.loadImageRoundedCorner(chat.getAttachments().get(0).getSnapshot_url(), dimens_8, null, ivMediaPlaceHolder);
                    ivVideoPlay.setVisibility(View.VISIBLE);
                    ivMediaPlaceHolder.setVisibility(View.VISIBLE);
                    // Clearing the color filter shows the thumbnail in its own colors.
                    ivMediaPlaceHolder.setColorFilter(null);
                    tvMessage.setText(tvMessage.getResources().getText(R.string.video));
                    ivReplyToType.setImageResource(R.drawable.ic_gallery_video);
                    ColoriseUtil.coloriseImageView(ivReplyToType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
                } else if (attachments.get(0).getType().equalsIgnoreCase("image")) {
                    String imageUrl = chat.getAttachments().get(0).getUrl();
                    // URLs ending in "gif" go through the GIF loader; any other image URL uses the
                    // still-image loader.
                    if (imageUrl.endsWith("gif")) {
                        GlideUtils.loadGifImageRoundedCorner(imageUrl, dimens_8, null, ivMediaPlaceHolder);
                    } else {
                        GlideUtils.loadImageRoundedCorner(imageUrl, dimens_8, null, ivMediaPlaceHolder);
                    }
                    ivMediaPlaceHolder.setColorFilter(null);
                    ivVideoPlay.setVisibility(View.GONE);
                    ivMediaPlaceHolder.setVisibility(View.VISIBLE);
                    tvMessage.setText(tvMessage.getResources().getText(R.string.photo));
                    ivReplyToType.setImageResource(R.drawable.ic_iv_gallery);
                    ColoriseUtil.coloriseImageView(ivReplyToType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
                } else if (attachments.get(0).getType().equalsIgnoreCase("file")) {
                    // Files get an icon chosen from the MIME type and show the file name as text;
                    // unlike the other types, the icon is not tinted here.
                    GarriVikUtils.setDocumentIcon(ivReplyToType, attachments.get(0).getMimeType());
                    ivVideoPlay.setVisibility(View.GONE);
                    ivMediaPlaceHolder.setVisibility(View.GONE);
                    tvMessage.setText(attachments.get(0).getFileName());

                } else if (attachments.get(0).getType().equalsIgnoreCase("contact")) {
                    String contact_name = attachments.get(0).getContact().getName();
                    // An empty contact name falls back to the generic contact label.
                    if (ObjectHelper.isNotEmpty(contact_name)) {
                        tvMessage.setText(contact_name);
                    } else {
                        tvMessage.setText(tvMessage.getResources().getText(R.string.contact));
                    }
                    ivVideoPlay.setVisibility(View.GONE);
                    ivReplyToType.setVisibility(VISIBLE);
                    ivMediaPlaceHolder.setVisibility(View.GONE);
                    ivReplyToType.setImageResource(R.drawable.icon_contact);
                    ColoriseUtil.coloriseImageView(ivReplyToType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
                } else if (attachments.get(0).getType().equalsIgnoreCase("location")) {
                    ivVideoPlay.setVisibility(View.GONE);
                    ivMediaPlaceHolder.setVisibility(View.GONE);
                    tvMessage.setText(tvMessage.getResources().getText(R.string.location));
                    ivReplyToType.setImageResource(R.drawable.ic_location);
                    ColoriseUtil.coloriseImageView(ivReplyToType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
                } else {
                    // Unknown attachment types hide all media views and keep the message text set
                    // above.
                    ivVideoPlay.setVisibility(View.GONE);
                    ivMediaPlaceHolder.setVisibility(View.GONE);
                    ivReplyToType.setVisibility(GONE);
                }
            }
        } else {
            // Without attachments only the name and text remain visible.
            ivMediaPlaceHolder.setVisibility(GONE);
            ivVideoPlay.setVisibility(GONE);
            ivReplyToType.setVisibility(GONE);
        }
        // Visibility is set last, so the card appears already filled.
        setVisibility(VISIBLE);

    }

    public interface ReplyCardPreviewListener {
        void onReplyCardClosed();
    }
}
