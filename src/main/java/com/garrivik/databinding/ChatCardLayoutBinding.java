/*
 * Binds the children of the chat card layout to typed fields so callers can use each child without
 * looking it up themselves. Either inflate overload inflates the layout and passes its root to
 * bind; callers can also call bind directly on a root inflated elsewhere. bind looks up the
 * children in a fixed order and stops at the first one that is absent. Only when every lookup
 * succeeds does it call the private constructor, so every public field of a returned binding is
 * non-null. The root must be a LinearLayout, and the root also serves as rootOtherText.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.DetailTextView;
import com.garrivik.milestone.views.custom.NoScrollTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ChatCardLayoutBinding implements ViewBinding {
  /**
   * Root of the card. It is the same object as rootOtherText, because bind passes the one cast
   * root view for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnTranslate;

  @NonNull
  public final LinearLayout chatContainer;

  @NonNull
  public final LinearLayout chatTextContainer;

  @NonNull
  public final RelativeLayout chatTimestamp;

  @NonNull
  public final View divider;

  @NonNull
  public final NoScrollTextView expandableText;

  @NonNull
  public final NoScrollTextView expandableTextTranslate;

  @NonNull
  public final FrameLayout flSenderPhoto;

  @NonNull
  public final LinearLayout rootOtherText;

  @NonNull
  public final SCTextView senderName;

  @NonNull
  public final ShapeableImageView senderPhoto;

  @NonNull
  public final ImageView translateBranding;

  @NonNull
  public final SCTextView tvChatReceiverInfo;

  @NonNull
  public final SCTextView tvTimestamp;

  @NonNull
  public final DetailTextView tvTitleOthers;

  @NonNull
  public final DetailTextView tvTitleTranslate;

  /**
   * Private, so instances come only from bind, which has already rejected null for each of the
   * sixteen views before calling here.
   */
  private ChatCardLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnTranslate, @NonNull LinearLayout chatContainer,
      @NonNull LinearLayout chatTextContainer, @NonNull RelativeLayout chatTimestamp,
      @NonNull View divider, @NonNull NoScrollTextView expandableText,
      @NonNull NoScrollTextView expandableTextTranslate, @NonNull FrameLayout flSenderPhoto,
      @NonNull LinearLayout rootOtherText, @NonNull SCTextView senderName,
      @NonNull ShapeableImageView senderPhoto, @NonNull ImageView translateBranding,
      @NonNull SCTextView tvChatReceiverInfo, @NonNull SCTextView tvTimestamp,
      @NonNull DetailTextView tvTitleOthers, @NonNull DetailTextView tvTitleTranslate) {
    this.rootView = rootView;
    this.btnTranslate = btnTranslate;
    this.chatContainer = chatContainer;
    this.chatTextContainer = chatTextContainer;
    this.chatTimestamp = chatTimestamp;
    this.divider = divider;
    this.expandableText = expandableText;
    this.expandableTextTranslate = expandableTextTranslate;
    this.flSenderPhoto = flSenderPhoto;
    this.rootOtherText = rootOtherText;
    this.senderName = senderName;
    this.senderPhoto = senderPhoto;
    this.translateBranding = translateBranding;
    this.tvChatReceiverInfo = tvChatReceiverInfo;
    this.tvTimestamp = tvTimestamp;
    this.tvTitleOthers = tvTitleOthers;
    this.tvTitleTranslate = tvTitleTranslate;
  }

  /**
   * Returns the LinearLayout stored at construction, so callers can add it to a parent or set it
   * as content without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater builds no layout params from a container for the root, and
   * nothing is attached; the caller must add the root to a view tree itself.
   */
  @NonNull
  public static ChatCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException after the layout has already been inflated.
   */
  @NonNull
  public static ChatCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still lets
    // it build layout params for the root. Attaching is done below, under this method's own flag.
    View root = inflater.inflate(R.layout.chat_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is absent the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry the expected IDs, including a root inflated without
   * this class.
   */
  @NonNull
  public static ChatCardLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // The labeled block lets each failed lookup jump to the shared throw below. The block can only
    // be left by a break or by the return at its end, so code after the block runs only for a
    // missing view.
    missingId: {
      // id is set before each lookup, so at a break it holds the ID that just failed. For example,
      // if only chat_container is absent, btn_translate passes and the break runs with id equal to
      // R.id.chat_container.
      id = R.id.btn_translate;
      // findChildViewById returns null when no descendant has this ID. The result is assigned to
      // the declared type, so a view that has this ID but a different class throws
      // ClassCastException rather than the missing-view error.
      MaterialButton btnTranslate = ViewBindings.findChildViewById(rootView, R.id.btn_translate);
      if (btnTranslate == null) {
        break missingId;
      }

      id = R.id.chat_container;
      LinearLayout chatContainer = ViewBindings.findChildViewById(rootView, R.id.chat_container);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chat_text_container;
      LinearLayout chatTextContainer = ViewBindings.findChildViewById(rootView, R.id.chat_text_container);
      if (chatTextContainer == null) {
        break missingId;
      }

      id = R.id.chat_timestamp;
      RelativeLayout chatTimestamp = ViewBindings.findChildViewById(rootView, R.id.chat_timestamp);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
        break missingId;
      }

      id = R.id.expandable_text;
      NoScrollTextView expandableText = ViewBindings.findChildViewById(rootView, R.id.expandable_text);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.expandable_text_translate;
      NoScrollTextView expandableTextTranslate = ViewBindings.findChildViewById(rootView, R.id.expandable_text_translate);
      if (expandableTextTranslate == null) {
        break missingId;
      }

      id = R.id.fl_sender_photo;
      FrameLayout flSenderPhoto = ViewBindings.findChildViewById(rootView, R.id.fl_sender_photo);
      if (flSenderPhoto == null) {
        break missingId;
      }

      // The root itself is used for rootOtherText, so it needs no lookup or null check. This cast
      // throws ClassCastException for a root that is not a LinearLayout, before sender_name and
      // the later views are checked.
      LinearLayout rootOtherText = (LinearLayout) rootView;

      id = R.id.sender_name;
      SCTextView senderName = ViewBindings.findChildViewById(rootView, R.id.sender_name);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.sender_photo;
      ShapeableImageView senderPhoto = ViewBindings.findChildViewById(rootView, R.id.sender_photo);
      if (senderPhoto == null) {
        break missingId;
      }

      id = R.id.translate_branding;
      ImageView translateBranding = ViewBindings.findChildViewById(rootView, R.id.translate_branding);
      if (translateBranding == null) {
        break missingId;
      }

      id = R.id.tv_chat_receiver_info;
      SCTextView tvChatReceiverInfo = ViewBindings.findChildViewById(rootView, R.id.tv_chat_receiver_info);
      if (tvChatReceiverInfo == null) {
        break missingId;
      }

      id = R.id.tv_timestamp;
      SCTextView tvTimestamp = ViewBindings.findChildViewById(rootView, R.id.tv_timestamp);
      if (tvTimestamp == null) {
        break missingId;
      }

      id = R.id.tv_title_others;
      DetailTextView tvTitleOthers = ViewBindings.findChildViewById(rootView, R.id.tv_title_others);
      if (tvTitleOthers == null) {
        break missingId;
      }

      id = R.id.tv_title_translate;
      DetailTextView tvTitleTranslate = ViewBindings.findChildViewById(rootView, R.id.tv_title_translate);
      if (tvTitleTranslate == null) {
        break missingId;
      }

      // Reached only after all fifteen child lookups have found a view.
      return new ChatCardLayoutBinding((LinearLayout) rootView, btnTranslate, chatContainer,
          chatTextContainer, chatTimestamp, divider, expandableText, expandableTextTranslate,
          flSenderPhoto, rootOtherText, senderName, senderPhoto, translateBranding,
          tvChatReceiverInfo, tvTimestamp, tvTitleOthers, tvTitleTranslate);
    }
    // getResourceName turns the integer ID into its package-qualified resource name, so the
    // message names the view in words.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported. After that view is added, a rerun can
    // expose the next absent one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
