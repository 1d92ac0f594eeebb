/*
 * Renders a chat message sent by the current user as a bubble aligned to the end side.
 * Construction inflates chat_self_layout_card into this view, looks up the child views, sets the
 * bubble margins from isRepeat and applies theme colours once. setMerchantCard then binds one
 * Chats: the selection background, the bubble shape, a reply preview when the message has a
 * parent, the text with an optional coloured range, the timestamp and, outside group chats, a read
 * or sent tick. updateMessageTypeIcon fills the reply preview from the parent's first attachment.
 * Any exception while binding is logged, and the card stays partly bound.
 */
package com.garrivik.milestone.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.garrivik.R;
import com.garrivik.milestone.core.user.UserUtil;
import com.garrivik.milestone.models.Attachment;
import com.garrivik.milestone.models.Chats;
import com.garrivik.milestone.theme.AppTheme;
import com.garrivik.milestone.utils.ColoriseUtil;
import com.garrivik.milestone.utils.GlideUtils;
import com.garrivik.milestone.utils.ObjectHelper;
import com.garrivik.milestone.utils.SCLogsManager;
import com.garrivik.milestone.utils.GarriVikUtils;
import com.garrivik.milestone.utils.Utils;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.core.content.res.ResourcesCompat;

public class SelfChatCard extends RelativeLayout {

  private ConstraintLayout clReplyContainer;
  private SCTextView tvReplyToName;
  private SCTextView tvReplyMessage;
  private AppCompatImageView ivMessageType;
  private AppCompatImageView ivMediaType;
  private AppCompatImageView ivPlay;
  DetailTextView title;
  Chats mChats;
  SCTextView timeStamp;
  RelativeLayout chatTimestamp;
  RelativeLayout rootSelfChat;
  RelativeLayout readStatus;
  SCImageView readStatusView;
  LinearLayout chatContainer;
  /**
   * Set to true only when a selected chat is bound; setMerchantCard never clears it.
   */
  boolean wasPostSelected = false;
  boolean isGroupChat;
  RelativeLayout mRootLayout;

  /**
   * When true, the bubble gets no top margin and the rounded bordered background instead of
   * chat_self_norepeat.
   */
  boolean isRepeat;

  /**
   * Both flags are stored before init() because init reads isRepeat to choose the top margin.
   */
  public SelfChatCard(Context context, AttributeSet attrs, boolean isGroupChat, boolean isRepeat) {
    super(context, attrs);
    this.isGroupChat = isGroupChat;
    this.isRepeat = isRepeat;
    init();
  }


  private void init() {
    // With this view as the root and attachment on, inflate returns this RelativeLayout, so the
    // cast holds and every lookup below searches the inflated layout.
    mRootLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.chat_self_layout_card, this);
    title = mRootLayout.findViewById(R.id.tv_title_self);
    chatContainer = mRootLayout.findViewById(R.id.chat_text_container);
    chatTimestamp = mRootLayout.findViewById(R.id.chat_timestamp);
    timeStamp = mRootLayout.findViewById(R.id.tv_timestamp);
    rootSelfChat = mRootLayout.findViewById(R.id.root_selftext);
    clReplyContainer = mRootLayout.findViewById(R.id.cl_reply_container);
    tvReplyToName = mRootLayout.findViewById(R.id.tv_reply_to_name);
    tvReplyMessage = mRootLayout.findViewById(R.id.tv_reply_message);
    ivMessageType = mRootLayout.findViewById(R.id.iv_msg_type);

    ivMediaType = mRootLayout.findViewById(R.id.iv_media);
    ivPlay = mRootLayout.findViewById(R.id.iv_video_play);
    readStatus = mRootLayout.findViewById(R.id.readStatus);
    readStatusView = mRootLayout.findViewById(R.id.readStatusView);

    // The tick stays hidden until a bound chat carries a read status, and then only outside group
    // chats.
    readStatus.setVisibility(GONE);

    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    // For example, if convertDpToPixel returns 8 here, the start, end and bottom margins are 8 px
    // and the top margin is 4 px, or 0 when isRepeat is true.
    int margin = GarriVikUtils.convertDpToPixel(4, getContext());
    if (isRepeat) {
      params.topMargin = 0;
    } else {
      params.topMargin = margin / 2;
    }

    params.setMarginStart(margin);
    params.setMarginEnd(margin);
    params.bottomMargin = margin;
    // These rules place the bubble on the end side, under the timestamp row, whether or not that
    // row is shown.
    params.addRule(RelativeLayout.ALIGN_PARENT_END);
    params.addRule(RelativeLayout.BELOW, R.id.chat_timestamp);

    chatContainer.setLayoutParams(params);
    setUiThemeColor();
  }

  /**
   * The reply background is a layer-list whose left_side layer is tinted with the primary colour.
   * The casts require that drawable to be a LayerDrawable and that layer to be a GradientDrawable;
   * otherwise a ClassCastException ends construction.
   */
  private void setUiThemeColor() {
    ColoriseUtil.coloriseText(timeStamp, AppTheme.getInstance(getContext()).getLightGreyTextColor());
    title.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
    tvReplyToName.setTextColor(AppTheme.getInstance(getContext()).getDarkTextColor());
    tvReplyMessage.setTextColor(AppTheme.getInstance(getContext()).getLightGreyTextColor());
    ColoriseUtil.coloriseImageView(readStatusView, AppTheme.getInstance(getContext()).getPrimaryColor());
    Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.bg_chat_reply_root, null);
    LayerDrawable layerDrawable = (LayerDrawable) drawable;
    Drawable leftSideDraw = layerDrawable.findDrawableByLayerId(R.id.left_side);
    GradientDrawable gradientDrawable = (GradientDrawable) leftSideDraw;
    gradientDrawable.setColor(AppTheme.getInstance(getContext()).getPrimaryColor());
  }

  /**
   * All binding steps share one try block, so the first exception skips every later step.
   * setMerchantCard may be called again on the same card, so each branch sets visibility and
   * colours for both of its cases.
   */
  public void setMerchantCard(Chats chats, boolean showTimestamp) {

    try {
      this.mChats = chats;
      // A selected chat gets the primary colour at 20% alpha. Otherwise the background goes back
      // to white when this view itself is not selected, which clears a highlight left by an
      // earlier binding.
      if (chats.isSelected()) {
        rootSelfChat.setBackgroundColor(GarriVikUtils.getColorWithAlpha(AppTheme.getInstance(rootSelfChat.getContext()).getPrimaryColor(), 0.2f));
        wasPostSelected = true;
      } else if (!isSelected()) {
        ColoriseUtil.coloriseBackgroundView(rootSelfChat, ContextCompat.getColor(rootSelfChat.getContext(), R.color.white));
      }

      // Both shapes are filled and stroked with the secondary light colour at width 1. Only the
      // repeat shape gets an 8 dp corner radius through the selector helper.
      if (isRepeat) {
        chatContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.edit_text_border_selected));
        ColoriseUtil.coloriseViewSelectorwithRadius(GarriVikUtils.convertDpToPixel(8, getContext()), chatContainer, AppTheme.getInstance(getContext()).getSecondaryLightColor(), AppTheme.getInstance(getContext()).getSecondaryLightColor(), 1);
      } else {
        chatContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.chat_self_norepeat));
        ColoriseUtil.coloriseShapeDrawable(chatContainer, AppTheme.getInstance(getContext()).getSecondaryLightColor(), AppTheme.getInstance(getContext()).getSecondaryLightColor(), 1);
      }

      // The reply preview shows only when the chat has a parent. Its text goes through the same
      // spannable conversion as the main text, with the extra flag set to false.
      if(ObjectHelper.isEmpty(chats.getParent())){
        clReplyContainer.setVisibility(GONE);
      }else{
        clReplyContainer.setVisibility(VISIBLE);
        tvReplyMessage.setText(GarriVikUtils.getSpannablePostText(chats.getParent().getText(), getContext(), false));
        if (ObjectHelper.isNotEmpty(chats.getParent().get_user())) {
          // The name shows the "you" string when the parent's author id equals the current user
          // id. It is set to empty when the parent has no author, which clears a name left by an
          // earlier binding.
          if (ObjectHelper.isSame(chats.getParent().get_user().get_id(), UserUtil.getInstance().getCurrentUserId())) {
            tvReplyToName.setText(R.string.txt_you);
          } else {
            tvReplyToName.setText(chats.getParent().get_user().getName());
          }
        }else{
          tvReplyToName.setText("");
        }
        // These lines are set on every binding because a file attachment switches the reply text
        // to a single ellipsized line. Without them, a later reply would stay in that mode.
        tvReplyMessage.setSingleLine(false);
        tvReplyMessage.setMaxLines(2);
        // Only the first attachment sets the icons. updateMessageTypeIcon may also replace the
        // reply text set above with a label or a file name.
        if(ObjectHelper.isEmpty(chats.getParent().getAttachments())){
          ivMessageType.setVisibility(GONE);
          ivMediaType.setVisibility(GONE);
          ivPlay.setVisibility(GONE);
        }else{
          ivMessageType.setVisibility(VISIBLE);
          ivMediaType.setVisibility(VISIBLE);
          updateMessageTypeIcon(chats.getParent().getAttachments().get(0));
        }

      }

      if (ObjectHelper.isNotEmpty(chats.getText())) {

        SpannableStringBuilder builder = GarriVikUtils.getSpannablePostText(chats.getText(), getContext());
        title.setText(builder);

        // An index of -1 means there is no range, so both indexes must be above -1.
        // getIndexInPlainText maps them into the rendered text. A highlighted chat gets white text
        // on the primary colour; otherwise the range gets dark text on the primary light colour.
        if (chats.getStartIndex() > -1 && chats.getEndIndex() > -1) {
          int bgTextColorView = chats.isHighlight() ? AppTheme.getInstance(title.getContext()).getPrimaryColor() : AppTheme.getInstance(title.getContext()).getPrimaryLightColor();
          int textColorView = chats.isHighlight() ? AppTheme.getInstance(title.getContext()).getWhiteTextColor() : AppTheme.getInstance(title.getContext()).getDarkTextColor();

          int[] indexes = GarriVikUtils.getIndexInPlainText(chats.getStartIndex(), chats.getEndIndex(), chats.getText());
          title.setTextForeground( indexes[0], indexes[1],textColorView);
          title.setTextBackground( indexes[0], indexes[1],bgTextColorView);
        }
      }

      if (showTimestamp) {
        chatTimestamp.setVisibility(VISIBLE);
        timeStamp.setText(Utils.getDateTime(chats, getContext()));
      } else {
        chatTimestamp.setVisibility(GONE);
      }

      // Both statuses use the same icon and differ only in tint: primary for "read" and light grey
      // for "sent". Any other non-empty status shows the tick with its icon and tint left
      // unchanged. In group chats a non-empty status leaves visibility as it was.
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

    } catch (Exception error) {
      // The stack trace is logged at debug level and the exception is not rethrown, so callers
      // never see binding failures.
      SCLogsManager.getSCLogger().logDebug("Some error while setting merchant card: " + Log.getStackTraceString(error));
    }

  }


  /**
   * The play overlay is hidden first, and only the video branch shows it again. An empty or
   * unrecognised type hides both icons. image and image_preview are handled the same way: the
   * thumbnail loads from the attachment URL with the photo label. A video thumbnail loads from the
   * snapshot URL instead.
   */
  private void updateMessageTypeIcon(Attachment attachment) {
    String type = attachment.getType();

    String mimeType = attachment.getMimeType();
    ivPlay.setVisibility(GONE);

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

        // The colour filter is cleared so a tint left by an earlier binding does not cover the
        // document icon chosen from the MIME type. File attachments show no thumbnail.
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
        // The label is the contact's name, so a contact attachment needs a non-null contact, or
        // the exception is caught in setMerchantCard.
        tvReplyMessage.setText(attachment.getContact().getName());
        ColoriseUtil.coloriseImageView(ivMessageType, AppTheme.getInstance(getContext()).getLightGreyTextColor());
      } else {
        ivMessageType.setVisibility(GONE);
        ivMediaType.setVisibility(GONE);
      }

    }

  }


}
