/*
 * Binds the children of the contact card layout, the variant with sender name and sender photo
 * fields, to typed fields. Either inflate overload inflates the layout and passes its root to
 * bind; callers can also call bind directly on a root inflated elsewhere. bind looks up eighteen
 * children in a fixed order and stops at the first one that is absent. Only when every lookup
 * succeeds does it build the binding, so every public field of a returned binding is non-null. The
 * root must be a RelativeLayout, but that is checked only by the cast in the final construction
 * step.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ChatContactOtherCardBinding implements ViewBinding {
  /**
   * Root of the card. It is separate from rootSelfLayout, which bind finds by its own ID among the
   * descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomRl;

  @NonNull
  public final LinearLayout chatContactContainer;

  @NonNull
  public final RelativeLayout chatTimestamp;

  @NonNull
  public final SCTextView contactName;

  @NonNull
  public final ShapeableImageView contactPhoto;

  @NonNull
  public final FrameLayout flContactPhoto;

  @NonNull
  public final FrameLayout flSenderPhoto;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final SCTextView individualName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout rootSelfLayout;

  @NonNull
  public final SCTextView saveContact;

  @NonNull
  public final SCTextView senderName;

  @NonNull
  public final ShapeableImageView senderPhoto;

  @NonNull
  public final ConstraintLayout topRl;

  @NonNull
  public final SCTextView tvChatReceiverInfo;

  @NonNull
  public final SCTextView tvTimestamp;

  @NonNull
  public final View viewSeparatorLine;

  /**
   * Private, so instances come only from bind, which has already rejected null for each child
   * view.
   */
  private ChatContactOtherCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomRl, @NonNull LinearLayout chatContactContainer,
      @NonNull RelativeLayout chatTimestamp, @NonNull SCTextView contactName,
      @NonNull ShapeableImageView contactPhoto, @NonNull FrameLayout flContactPhoto,
      @NonNull FrameLayout flSenderPhoto, @NonNull Guideline guidelineEnd,
      @NonNull SCTextView individualName, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout rootSelfLayout, @NonNull SCTextView saveContact,
      @NonNull SCTextView senderName, @NonNull ShapeableImageView senderPhoto,
      @NonNull ConstraintLayout topRl, @NonNull SCTextView tvChatReceiverInfo,
      @NonNull SCTextView tvTimestamp, @NonNull View viewSeparatorLine) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.chatContactContainer = chatContactContainer;
    this.chatTimestamp = chatTimestamp;
    this.contactName = contactName;
    this.contactPhoto = contactPhoto;
    this.flContactPhoto = flContactPhoto;
    this.flSenderPhoto = flSenderPhoto;
    this.guidelineEnd = guidelineEnd;
    this.individualName = individualName;
    this.ivArrow = ivArrow;
    this.rootSelfLayout = rootSelfLayout;
    this.saveContact = saveContact;
    this.senderName = senderName;
    this.senderPhoto = senderPhoto;
    this.topRl = topRl;
    this.tvChatReceiverInfo = tvChatReceiverInfo;
    this.tvTimestamp = tvTimestamp;
    this.viewSeparatorLine = viewSeparatorLine;
  }

  /**
   * Returns the RelativeLayout stored at construction, so callers can attach it without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is not attached anywhere and gets no layout params from a
   * container; the caller must add it to a view tree.
   */
  @NonNull
  public static ChatContactOtherCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException after inflation.
   */
  @NonNull
  public static ChatContactOtherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still supplies layout
    // params for the root. The actual attach is done below, under this method's own flag.
    View root = inflater.inflate(R.layout.chat_contact_other_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry these IDs, not only one inflated here.
   */
  @NonNull
  public static ChatContactOtherCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks to the shared throw below. Normal exit is only through the return
    // at the end of the block.
    missingId: {
      // id is updated before every lookup so a break reports the view that just failed. For
      // example, if bottom_rl is present but chat_contact_container is not, the break runs with id
      // equal to R.id.chat_contact_container.
      id = R.id.bottom_rl;
      // findChildViewById returns null when no descendant has this ID. The result is assigned to
      // the declared type, so a view with this ID but a different class throws ClassCastException
      // instead of the missing-view error.
      ConstraintLayout bottomRl = ViewBindings.findChildViewById(rootView, R.id.bottom_rl);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.chat_contact_container;
      LinearLayout chatContactContainer = ViewBindings.findChildViewById(rootView, R.id.chat_contact_container);
      if (chatContactContainer == null) {
        break missingId;
      }

      id = R.id.chat_timestamp;
      RelativeLayout chatTimestamp = ViewBindings.findChildViewById(rootView, R.id.chat_timestamp);
      if (chatTimestamp == null) {
        break missingId;
      }

      id = R.id.contact_name;
      SCTextView contactName = ViewBindings.findChildViewById(rootView, R.id.contact_name);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_photo;
      ShapeableImageView contactPhoto = ViewBindings.findChildViewById(rootView, R.id.contact_photo);
      if (contactPhoto == null) {
        break missingId;
      }

      id = R.id.fl_contact_photo;
      FrameLayout flContactPhoto = ViewBindings.findChildViewById(rootView, R.id.fl_contact_photo);
      if (flContactPhoto == null) {
        break missingId;
      }

      id = R.id.fl_sender_photo;
      FrameLayout flSenderPhoto = ViewBindings.findChildViewById(rootView, R.id.fl_sender_photo);
      if (flSenderPhoto == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, R.id.guideline_end);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.individual_name;
      SCTextView individualName = ViewBindings.findChildViewById(rootView, R.id.individual_name);
      if (individualName == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, R.id.iv_arrow);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.root_self_layout;
      // Looked up by ID like the others, so a view with this ID must exist under the root; the
      // root alone does not satisfy it.
      RelativeLayout rootSelfLayout = ViewBindings.findChildViewById(rootView, R.id.root_self_layout);
      if (rootSelfLayout == null) {
        break missingId;
      }

      id = R.id.save_contact;
      SCTextView saveContact = ViewBindings.findChildViewById(rootView, R.id.save_contact);
      if (saveContact == null) {
        break missingId;
      }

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

      id = R.id.top_rl;
      ConstraintLayout topRl = ViewBindings.findChildViewById(rootView, R.id.top_rl);
      if (topRl == null) {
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

      id = R.id.view_separator_line;
      View viewSeparatorLine = ViewBindings.findChildViewById(rootView, R.id.view_separator_line);
      if (viewSeparatorLine == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. The root cast here throws
      // ClassCastException for a root that is not a RelativeLayout, and it is checked only after
      // every child has been found.
      return new ChatContactOtherCardBinding((RelativeLayout) rootView, bottomRl,
          chatContactContainer, chatTimestamp, contactName, contactPhoto, flContactPhoto,
          flSenderPhoto, guidelineEnd, individualName, ivArrow, rootSelfLayout, saveContact,
          senderName, senderPhoto, topRl, tvChatReceiverInfo, tvTimestamp, viewSeparatorLine);
    }
    // getResourceName turns the integer ID into its package-qualified name, so the message names
    // the view in words.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported. Later absent views surface one per
    // run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
