/*
 * Binds the children of the contact card layout, the variant with read status views, to typed
 * fields. Either inflate overload inflates the layout and passes its root to bind; callers can
 * also call bind directly on a root inflated elsewhere. bind looks up sixteen children in a fixed
 * order and fails with the resource name of the first absent one. Only after all succeed does it
 * build the binding, so every public field of a returned binding is non-null. The root must be a
 * RelativeLayout, and that is checked only in the final construction step.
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
import com.garrivik.milestone.views.custom.SCImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ChatContactSelfCardBinding implements ViewBinding {
  /**
   * Root of the card. It is separate from rootSelfLayout, which bind finds by ID among the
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
  public final Guideline guidelineEnd;

  @NonNull
  public final SCTextView individualName;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final RelativeLayout readStatus;

  @NonNull
  public final SCImageView readStatusView;

  @NonNull
  public final RelativeLayout rootSelfLayout;

  @NonNull
  public final SCTextView saveContact;

  @NonNull
  public final ConstraintLayout topRl;

  @NonNull
  public final SCTextView tvTimestamp;

  @NonNull
  public final View viewSeparatorLine;

  /**
   * Private, so instances come only from bind, which has already checked each view against null.
   */
  private ChatContactSelfCardBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomRl, @NonNull LinearLayout chatContactContainer,
      @NonNull RelativeLayout chatTimestamp, @NonNull SCTextView contactName,
      @NonNull ShapeableImageView contactPhoto, @NonNull FrameLayout flContactPhoto,
      @NonNull Guideline guidelineEnd, @NonNull SCTextView individualName, @NonNull ImageView ivArrow,
      @NonNull RelativeLayout readStatus, @NonNull SCImageView readStatusView,
      @NonNull RelativeLayout rootSelfLayout, @NonNull SCTextView saveContact,
      @NonNull ConstraintLayout topRl, @NonNull SCTextView tvTimestamp,
      @NonNull View viewSeparatorLine) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.chatContactContainer = chatContactContainer;
    this.chatTimestamp = chatTimestamp;
    this.contactName = contactName;
    this.contactPhoto = contactPhoto;
    this.flContactPhoto = flContactPhoto;
    this.guidelineEnd = guidelineEnd;
    this.individualName = individualName;
    this.ivArrow = ivArrow;
    this.readStatus = readStatus;
    this.readStatusView = readStatusView;
    this.rootSelfLayout = rootSelfLayout;
    this.saveContact = saveContact;
    this.topRl = topRl;
    this.tvTimestamp = tvTimestamp;
    this.viewSeparatorLine = viewSeparatorLine;
  }

  /**
   * Returns the RelativeLayout stored at construction, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root stays detached and gets no layout params from a container; the
   * caller must add it to a view tree itself.
   */
  @NonNull
  public static ChatContactSelfCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent,
   * parent.addView throws a NullPointerException after inflation.
   */
  @NonNull
  public static ChatContactSelfCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, while a non-null parent still yields layout params
    // for the root. Attaching follows under this method's own flag.
    View root = inflater.inflate(R.layout.chat_contact_self_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws with the root already in parent.
    return bind(root);
  }

  /**
   * Accepts any root whose descendants carry these IDs, including one inflated elsewhere.
   */
  @NonNull
  public static ChatContactSelfCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each failed lookup breaks to the shared throw below. Normal exit is only through the return
    // at the end of the block.
    missingId: {
      // id is set before each lookup. For example, if every view through iv_arrow is found but
      // readStatus is not, the break runs with id equal to R.id.readStatus.
      id = R.id.bottom_rl;
      // findChildViewById returns null when no descendant has this ID. The result is assigned to
      // the declared type, so a view with this ID but a different class throws ClassCastException,
      // not the missing-view error.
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

      id = R.id.readStatus;
      // These two resource IDs are written in camel case, unlike the others; bind must use exactly
      // the names the layout declares.
      RelativeLayout readStatus = ViewBindings.findChildViewById(rootView, R.id.readStatus);
      if (readStatus == null) {
        break missingId;
      }

      id = R.id.readStatusView;
      SCImageView readStatusView = ViewBindings.findChildViewById(rootView, R.id.readStatusView);
      if (readStatusView == null) {
        break missingId;
      }

      id = R.id.root_self_layout;
      RelativeLayout rootSelfLayout = ViewBindings.findChildViewById(rootView, R.id.root_self_layout);
      if (rootSelfLayout == null) {
        break missingId;
      }

      id = R.id.save_contact;
      SCTextView saveContact = ViewBindings.findChildViewById(rootView, R.id.save_contact);
      if (saveContact == null) {
        break missingId;
      }

      id = R.id.top_rl;
      ConstraintLayout topRl = ViewBindings.findChildViewById(rootView, R.id.top_rl);
      if (topRl == null) {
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

      // Reached only after all sixteen lookups succeed. The root cast throws ClassCastException
      // for a root that is not a RelativeLayout, after all children have been found.
      return new ChatContactSelfCardBinding((RelativeLayout) rootView, bottomRl, chatContactContainer,
          chatTimestamp, contactName, contactPhoto, flContactPhoto, guidelineEnd, individualName,
          ivArrow, readStatus, readStatusView, rootSelfLayout, saveContact, topRl, tvTimestamp,
          viewSeparatorLine);
    }
    // getResourceName turns the integer ID into its package-qualified name, so the message names
    // the view in words.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported per call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
