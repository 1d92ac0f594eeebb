/*
 * Builds and fills a chat bubble for a message from another participant, as a RelativeLayout that
 * inflates its own layout. The constructor's isRepeat flag sets margins, the bubble background and
 * whether the avatar is shown. init then caches child views and applies theme colors.
 * setMerchantCard must be called next to bind a Chats object: translation controls, sender row,
 * reply preview, message text with an optional highlight, timestamp and avatar. setProfileImage
 * loads the avatar and switches between the bitmap and an initial letter depending on how the load
 * ends.
 */
package com.garrivik.milestone.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.base.BaseActivity;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.glide.GlideListener;
import com.garrivik.milestone.home.SpotHomeUtilsMemoryCache;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.models.NewUser;
import com.garrivik.milestone.prefs.PreferenceManager;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.translate.TranslateUtil;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.FragmentUtils;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.SCTextView;

/**
 * The card is built by code only, through the three-argument constructor, because isRepeat has to
 * be known before inflation.
 */
public class ChatOthersCard extends RelativeLayout {

    RelativeLayout mRootLayout;
    RelativeLayout chatTimestamp;
    SCTextView timeStamp;
    SCTextView senderInitial;
    /**
     * True when this message continues a run from the same sender: the top margin is zero, the
     * avatar is collapsed and the bubble uses the repeat background.
     */
    boolean isRepeat;
    DetailTextView title;
    private DetailTextView titleTranslated;
    private View dividerView;
    ShapeableImageView userProfileImageView;
    SCTextView chatReceiverInfoTextView;
    LinearLayout llContainer;
    LinearLayout chatContainer;
    FrameLayout frameLayout;
    private ConstraintLayout clReplyContainer;
    private SCTextView tvReplyToName, tvReplyMessage;
    private AppCompatImageView ivMessageType, ivMediaType, ivPlay;
    private MaterialButton btnTranslate;
    private ImageView translateBranding;
    /**
     * Read once in init, so a preference change affects only cards created after it.
     */
    boolean isAutoTranslateEnabled;

    /**
     * isRepeat is assigned before init because init reads it for the top margin.
     */
    public ChatOthersCard(Context context, AttributeSet attrs, boolean isRepeat) {
        super(context, attrs);
        this.isRepeat = isRepeat;
        init();
    }

    private void init() {
        // With this as root and attach on, inflate returns this card itself, so mRootLayout is the
        // card and the cast holds.
        this.mRootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_card_layout, this);
        this.isAutoTranslateEnabled = PreferenceManager.isAutoTranslateEnabled();
        this.chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp);
        this.timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
        this.title = mRootLayout.findViewById(R.id.tv_title_others);
        this.titleTranslated = mRootLayout.findViewById(R.id.tv_title_translate);
        this.dividerView = mRootLayout.findViewById(R.id.divider);
        this.btnTranslate = mRootLayout.findViewById(R.id.btn_translate);
        // With auto-translate on, the button reads as in progress, because setMerchantCard clicks
        // it right away.
        if (isAutoTranslateEnabled) {
            this.btnTranslate.setText(R.string.translating);
        } else {
            this.btnTranslate.setText(R.string.view_translation);
        }
        this.translateBranding = mRootLayout.findViewById(R.id.translate_branding);
        this.llContainer = mRootLayout.findViewById(R.id.chat_container);
        this.chatContainer = mRootLayout.findViewById(R.id.chat_text_container);
        this.frameLayout = mRootLayout.findViewById(R.id.fl_sender_photo);
        this.userProfileImageView = mRootLayout.findViewById(R.id.sender_photo);
        this.chatReceiverInfoTextView = mRootLayout.findViewById(R.id.tv_chat_receiver_info);
        this.senderInitial = mRootLayout.findViewById(R.id.sender_name);
        this.senderInitial.setVisibility(GONE);
        this.clReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container);
        this.tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name);
        this.tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message);
        this.ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type);
        this.ivMediaType = mRootLayout.findViewById(R.id.iv_media);
        this.ivPlay = mRootLayout.findViewById(R.id.iv_video_play);
        // The cast needs chat_container to sit inside a LinearLayout in chat_card_layout,
        // otherwise construction throws.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llContainer.getLayoutParams();
        // Example at a density of 2: defaultMargin is 8px, the top margin is 4px or 0 for a
        // repeat, start is 8px, end is 120px (60dp) and bottom is 8px, so the wide end margin
        // keeps the bubble toward the start side.
        int defaultMargin = GarriVikUtils.convertDpToPixel(4, getContext());
        if (isRepeat) {
            layoutParams.topMargin = 0;
        } else {
            layoutParams.topMargin = defaultMargin / 2;
        }
        layoutParams.setMarginStart(defaultMargin);
        layoutParams.setMarginEnd(defaultMargin * 15);
        layoutParams.bottomMargin = defaultMargin;
        llContainer.setLayoutParams(layoutParams);
        setUiThemeColor();
    }

    private void setUiThemeColor() {
        this.title.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        this.titleTranslated.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(this.chatReceiverInfoTextView, AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(this.timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
        this.tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        this.tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
        ColoriseUtil.coloriseText(this.btnTranslate, AppTheme.getInstance(this.btnTranslate.getContext()).getPrimaryColor());
        // Recolors the left_side layer of bg_chat_reply_root to the primary color; the casts need
        // that resource to be a layer-list whose left_side layer is a shape.
        LayerDrawable layerDrawable = (LayerDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
        GradientDrawable gradientDrawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(R.id.left_side);
        gradientDrawable.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
    }

    /**
     * Before translation only the button shows; once translated, the translated text, divider and
     * branding show and the button is hidden.
     */
    private void showAfterTranslatedViews(boolean isTranslated) {
        this.titleTranslated.setVisibility(isTranslated ? VISIBLE : GONE);
        this.dividerView.setVisibility(isTranslated ? VISIBLE : GONE);
        this.translateBranding.setVisibility(isTranslated ? VISIBLE : GONE);
        this.btnTranslate.setVisibility(isTranslated ? GONE : VISIBLE);
    }

    /**
     * Shows or hides all four translation views together; setMerchantCard calls it with false when
     * the chat gets no translation UI.
     */
    private void showTranslationViews(boolean isShown) {
        this.titleTranslated.setVisibility(isShown ? VISIBLE : GONE);
        this.dividerView.setVisibility(isShown ? VISIBLE : GONE);
        this.translateBranding.setVisibility(isShown ? VISIBLE : GONE);
        this.btnTranslate.setVisibility(isShown ? VISIBLE : GONE);
    }

    /**
     * Fills the reply preview's icon, thumbnail and caption from one attachment's type; any
     * exception here, for example from a missing contact, reaches the catch in setMerchantCard.
     */
    private void updateMessageTypeIcon(final Attachment attachment) {
        final String type = attachment.getType();
        final String mimeType = attachment.getMimeType();
        // The play overlay is reset first and turned on again only in the video branch.
        ivPlay.setVisibility(GONE);
        // An empty type and an unknown type both hide the icon and the thumbnail, leaving the
        // caption set by the caller.
        if (ObjectHelper.isEmpty(type)) {
            ivMessageType.setVisibility(GONE);
            ivMediaType.setVisibility(GONE);
        } else {
            ivMessageType.setVisibility(VISIBLE);
            ivMediaType.setVisibility(VISIBLE);
            if (ObjectHelper.isSame(type, "video")) {
                ivMessageType.setImageResource(R.drawable.ic_gallery_video);
                ivPlay.setVisibility(VISIBLE);
                tvReplyMessage.setText(attachment.getFileName());
                GlideUtils.loadImage(attachment.getSnapshot_url(), ivMediaType);
                tvReplyMessage.setText(R.string.video);
                ColoriseUtil.coloriseImageView(this.ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "image")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(this.ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "image_preview")) {
                ivMessageType.setImageResource(R.drawable.ic_iv_gallery);
                GlideUtils.loadImage(attachment.getUrl(), ivMediaType);
                tvReplyMessage.setText(R.string.photo);
                ColoriseUtil.coloriseImageView(this.ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "file")) {
                // Clears any tint left by an earlier branch so the document icon keeps its own
                // colors.
                ivMessageType.clearColorFilter();
                GarriVikUtils.setDocumentIcon(ivMessageType, mimeType);
                tvReplyMessage.setText(attachment.getFileName());
                // Overrides the two-line setting made in setMerchantCard just before this call, so
                // a long file name stays on one line.
                tvReplyMessage.setSingleLineAndEllipsize();
                ivMediaType.setVisibility(GONE);
            } else if (ObjectHelper.isSame(type, "location")) {
                ivMessageType.setImageResource(R.drawable.ic_location);
                ivMediaType.setVisibility(GONE);
                tvReplyMessage.setText(R.string.location);
                ColoriseUtil.coloriseImageView(this.ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else if (ObjectHelper.isSame(type, "contact")) {
                ivMessageType.setImageResource(R.drawable.icon_contact);
                ivMediaType.setVisibility(GONE);
                tvReplyMessage.setText(attachment.getContact().getName());
                ColoriseUtil.coloriseImageView(this.ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
            } else {
                ivMessageType.setVisibility(GONE);
                ivMediaType.setVisibility(GONE);
            }
        }
    }

    /**
     * Binds one chat in a fixed order. The whole body sits in a try, so a failure is logged and
     * leaves the card partly bound.
     */
    public void setMerchantCard(final Chats chats, NewUser previousUser, boolean showUserInfo, boolean showTimestamp) {
        try {
            // The translation UI appears only when the current spot supports translation and that
            // spot says this chat needs it; otherwise every translation view is hidden.
            if (SpotHomeUtilsMemoryCache.getInstance().isTranslationSpot()) {
                if (SpotHomeUtilsMemoryCache.getInstance().needToShowTranslationViewForChat(chats)) {
                    // The first tap, while auto-translate is off and the counter is zero, asks the
                    // hosting BaseActivity to offer auto-translate; the cast needs the context to
                    // be a BaseActivity.
                    btnTranslate.setOnClickListener(v -> {
                        if (!isAutoTranslateEnabled && PreferenceManager.getAutoTranslateCounter() == 0)
                            ((BaseActivity) getContext()).showAutoTranslateConfirmation();
                        if (!chats.isTranslated())
                            TranslateUtil.getInstance().requestTranslatedChats(chats);
                    });
                    if (isAutoTranslateEnabled) {
                        // Auto-translate goes through the same click path as a manual tap, posted
                        // to run after the current binding pass.
                        this.post(() -> btnTranslate.performClick());
                    }
                    // Reflects the chat's stored translation state, so a chat that was already
                    // translated shows its result and no button.
                    showAfterTranslatedViews(chats.isTranslated());
                } else {
                    showTranslationViews(false);
                }
            } else {
                showTranslationViews(false);
            }
            this.chatTimestamp.setVisibility(GONE);
            // Three cases: no user info hides the avatar and name; a repeat keeps the avatar frame
            // INVISIBLE and 1px tall so the bubble stays aligned with the first bubble of the run;
            // otherwise both are visible.
            if (!showUserInfo) {
                this.frameLayout.setVisibility(GONE);
                this.chatReceiverInfoTextView.setVisibility(GONE);
            } else if (showUserInfo && isRepeat) {
                this.frameLayout.setVisibility(INVISIBLE);
                this.frameLayout.getLayoutParams().height = 1;
                this.chatReceiverInfoTextView.setVisibility(GONE);
            } else {
                this.frameLayout.setVisibility(VISIBLE);
                this.chatReceiverInfoTextView.setVisibility(VISIBLE);
            }
            // Both backgrounds are tinted with the tertiary light color; only the repeat version
            // has an explicit corner radius, 8dp.
            if (isRepeat) {
                this.chatContainer.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.edit_text_border_selected));
                ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext()), chatContainer, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            } else {
                this.chatContainer.setBackground(ContextCompat.getDrawable(this.getContext(), R.drawable.chat_others_norepeat));
                ColoriseUtil.coloriseShapeDrawable(this.chatContainer, AppTheme.getInstance(getContext()).getTertiaryLightColor(), AppTheme.getInstance(getContext()).getTertiaryLightColor(), 1);
            }
            // A parent message turns on the reply preview and widens the bubble to at least 200dp
            // so the preview fits; without one the minimum width goes back to 0.
            if (ObjectHelper.isEmpty(chats.getParent())) {
                clReplyContainer.setVisibility(GONE);
                chatContainer.setMinimumWidth(0);
            } else {
                chatContainer.setMinimumWidth(GarriVikUtils.convertDpToPixel(200, getContext()));
                clReplyContainer.setVisibility(VISIBLE);
                tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(), getContext(), false));
                if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
                    // The parent's author is shown as "you" when their id matches the signed-in
                    // user; a parent with no user gets an empty name.
                    if (ObjectHelper.isSame(chats.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
                        tvReplyToName.setText(R.string.txt_you);
                    } else {
                        tvReplyToName.setText(chats.getParent().get_user().getName());
                    }
                } else {
                    tvReplyToName.setText("");
                }
                // The two-line caption is set before updateMessageTypeIcon so that its file branch
                // can replace it with single-line ellipsizing.
                tvReplyMessage.setSingleLine(false);
                tvReplyMessage.setMaxLines(2);
                // Only the first attachment of the parent is shown in the preview.
                if (ObjectHelper.isEmpty(chats.getParent().getAttachments())) {
                    ivMessageType.setVisibility(GONE);
                    ivMediaType.setVisibility(GONE);
                    ivPlay.setVisibility(GONE);
                } else {
                    ivMessageType.setVisibility(VISIBLE);
                    ivMediaType.setVisibility(VISIBLE);
                    updateMessageTypeIcon(chats.getParent().getAttachments().get(0));
                }

            }
            if (ObjectHelper.isNotEmpty(chats.getText())) {
                final SpannableStringBuilder s = GarriVikUtils.getSpannablePostText(chats.getText(), this.getContext());
                this.title.setText(s);
                // The highlight applies only when both indices are at least 0. A highlighted chat
                // gets a primary background with white text, otherwise a light primary background
                // with dark text, at positions mapped from the chat text.
                if (chats.getStartIndex() > -1 && chats.getEndIndex() > -1) {
                    int color = chats.isHighlight() ? AppTheme.getInstance(title.getContext()).getPrimaryColor() : AppTheme.getInstance(title.getContext()).getPrimaryLightColor();
                    int foreColor = chats.isHighlight() ? AppTheme.getInstance(title.getContext()).getWhiteTextColor() : AppTheme.getInstance(title.getContext()).getDarkTextColor();
                    int[] index = GarriVikUtils.getIndexInPlainText(chats.getStartIndex(), chats.getEndIndex(), chats.getText());
                    this.title.setTextForeground(index[0], index[1], foreColor);
                    this.title.setTextBackground(index[0], index[1], color);
                }
            }
            // When a translation is present, the original text shrinks to 12 and the translation
            // appears below it; otherwise the original stays at 16.
            if (chats.getTranslatedText() != null && !chats.getTranslatedText().isEmpty()) {
                final SpannableStringBuilder s = GarriVikUtils.getSpannablePostText(chats.getTranslatedText(), this.getContext());
                this.titleTranslated.setText(s);
                this.title.setTextSize(12);
            } else {
                this.title.setTextSize(16);
            }
            // In chat selection mode, links in the message are not clickable, so taps go to
            // selection instead.
            if (!PreferenceManager.isChatinselectionMode()) {
                this.title.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                this.title.setMovementMethod(null);
            }
            if (showTimestamp) {
                this.chatTimestamp.setVisibility(VISIBLE);
                this.timeStamp.setText(Utils.getDateTime(chats, getContext()));
            } else {
                this.chatTimestamp.setVisibility(GONE);
            }
            // The avatar and name are set only on the first bubble of a run, and only for a sender
            // other than the signed-in user, with ids compared ignoring case.
            if (showUserInfo && !isRepeat && chats.get_user() != null && !chats.get_user().get_id().equalsIgnoreCase(UserUtil.getInstance().getCurrentUserId())) {
                NewUser currentUser;
                // The name comes from previousUser when its id matches the sender's ignoring case;
                // for example, ids "a" and "A" keep previousUser. Otherwise it comes from the
                // chat's own user.
                if (previousUser == null || previousUser.get_id() == null || !previousUser.get_id().equalsIgnoreCase(chats.get_user().get_id())) {
                    currentUser = chats.get_user();
                } else {
                    currentUser = previousUser;
                }
                this.senderInitial.setVisibility(GONE);
                this.chatReceiverInfoTextView.setText(currentUser.getName());
                // The image URL always comes from the chat's user: the profile image first, then
                // the thumbnail, then an initial letter drawn over the dark-tinted avatar view.
                if (chats.get_user().getProfileImage() != null && !chats.get_user().getProfileImage().isEmpty()) {
                    setProfileImage(chats, currentUser, chats.get_user().getProfileImage());
                } else if (chats.get_user().getThumbNailImage() != null && !chats.get_user().getThumbNailImage().isEmpty()) {
                    setProfileImage(chats, currentUser, chats.get_user().getThumbNailImage());
                } else {
                    this.senderInitial.setVisibility(VISIBLE);
                    // An empty trimmed name makes charAt throw here, and the catch below logs it.
                    this.senderInitial.setText("" + currentUser.getName().trim().toUpperCase().charAt(0));
                    ColoriseUtil.coloriseText(senderInitial, AppTheme.getInstance(getContext()).getWhiteTextColor());
                    this.userProfileImageView.setVisibility(VISIBLE);
                    this.userProfileImageView.setColorFilter(AppTheme.getInstance(getContext()).getDarkColor());
                }
                // Rounds the avatar with the dimen_20 radius; setProfileImage applies it again
                // once a bitmap arrives.
                Utils.addRoundedCorner(this.userProfileImageView, R.dimen.dimen_20);
            }
            // The avatar opens the sender's profile even on repeat cards, where the avatar is
            // collapsed; the cast needs the context to be an Activity.
            if (showUserInfo && chats.get_user() != null) {
                this.userProfileImageView.setOnClickListener(v -> {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("extra_user_info", chats.get_user());
                    FragmentUtils.getInstance().loadUserProfile((Activity) getContext(), bundle);
                });
            }
        } catch (Exception e) {
            SCLogsManager.getSCLogger().logError(e);
        }
    }

    /**
     * Loads profileImageUrl into userProfileImageView through GlideUtils. A failure shows an
     * initial letter and a success hides it, so the view ends in one of two states. currentUser is
     * not used here.
     */
    public void setProfileImage(final Chats chats, NewUser currentUser, String profileImageUrl) {
        GlideUtils.loadImage(profileImageUrl, new GlideListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                SCLogsManager.getSCLogger().logWarn(e);
                // The letter shows over whatever the image view still holds, including a dark tint
                // set earlier.
                senderInitial.setVisibility(VISIBLE);
                // The failure fallback uses chats.get_user()'s name, not currentUser's. An empty
                // name shows no initial.
                String authorName = chats.get_user().getName().trim();
                senderInitial.setText(authorName.isEmpty() ? "" : "" + authorName.toUpperCase().charAt(0));
                return super.onLoadFailed(e, model, target, isFirstResource);
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                super.onResourceReady(resource, model, target, dataSource, isFirstResource);
                senderInitial.setVisibility(GONE);
                // Removes the dark tint from the initial-letter branch so the loaded photo shows
                // in its own colors.
                userProfileImageView.clearColorFilter();
                Utils.addRoundedCorner(userProfileImageView, R.dimen.dimen_20);
                // Returning false lets Glide put the bitmap into the image view itself.
                return false;
            }
        }, userProfileImageView);
    }

}
