/*
 * Binds the list_item_alert layout, whose ConstraintLayout root holds a CheckBox, three image
 * views, four SCTextView fields and one plain View. The inflate methods create the layout and pass
 * its root to bind, and bind can also be called on a root inflated elsewhere. bind looks up nine
 * child ids in order, casts each one, and builds the holder only if all of them exist. The root is
 * stored twice, as rootView and as clRoot, so both fields refer to one view.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemAlertBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbSelection;

  /**
   * The same object as the root. bind assigns the root here instead of looking it up by id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RoundedCornerImageView ivContent;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ShapeableImageView ivUserImage;

  @NonNull
  public final SCTextView tvAlertMessage;

  @NonNull
  public final SCTextView tvAlertTime;

  @NonNull
  public final SCTextView tvAlertTitle;

  @NonNull
  public final SCTextView tvUserInitial;

  /**
   * Kept as a plain View, so no cast is applied and only absence can fail its lookup.
   */
  @NonNull
  public final View viewDot;

  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ListItemAlertBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbSelection,
      @NonNull ConstraintLayout clRoot, @NonNull RoundedCornerImageView ivContent,
      @NonNull ImageView ivPlay, @NonNull ShapeableImageView ivUserImage,
      @NonNull SCTextView tvAlertMessage, @NonNull SCTextView tvAlertTime,
      @NonNull SCTextView tvAlertTitle, @NonNull SCTextView tvUserInitial, @NonNull View viewDot) {
    this.rootView = rootView;
    this.cbSelection = cbSelection;
    this.clRoot = clRoot;
    this.ivContent = ivContent;
    this.ivPlay = ivPlay;
    this.ivUserImage = ivUserImage;
    this.tvAlertMessage = tvAlertMessage;
    this.tvAlertTime = tvAlertTime;
    this.tvAlertTitle = tvAlertTitle;
    this.tvUserInitial = tvUserInitial;
    this.viewDot = viewDot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes the parent with attach set to false, so the inflater returns the layout root, not the
   * parent, while still deriving layout params from the parent. attachToParent set to true needs a
   * non-null parent.
   */
  @NonNull
  public static ListItemAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_alert, parent, false);
    // Attaching happens before bind, so a failure in bind leaves the inflated root inside the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws at the first id whose ViewBindings.findChildViewById result is null, in field order, so only that id is named. A
   * found view of another type throws a ClassCastException at its cast.
   */
  @NonNull
  public static ListItemAlertBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was not found.
      id = R.id.cb_selection;
      CheckBox cbSelection = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (cbSelection == null) {
        break missingId;
      }

      // No lookup or null check here, because the root is reused. If the root is not a
      // ConstraintLayout, this cast throws ClassCastException before any further child is
      // searched.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.iv_content;
      RoundedCornerImageView ivContent = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_user_image;
      ShapeableImageView ivUserImage = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivUserImage == null) {
        break missingId;
      }

      id = R.id.tv_alert_message;
      SCTextView tvAlertMessage = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertMessage == null) {
        break missingId;
      }

      id = R.id.tv_alert_time;
      SCTextView tvAlertTime = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTime == null) {
        break missingId;
      }

      id = R.id.tv_alert_title;
      SCTextView tvAlertTitle = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvAlertTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_initial;
      SCTextView tvUserInitial = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUserInitial == null) {
        break missingId;
      }

      id = R.id.view_dot;
      // No cast here, unlike the other lookups, so a view of any type with this id is accepted.
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The root is cast again for rootView. It has already passed the same cast for clRoot.
      return new ListItemAlertBinding((ConstraintLayout) rootView, cbSelection, clRoot, ivContent,
          ivPlay, ivUserImage, tvAlertMessage, tvAlertTime, tvAlertTitle, tvUserInitial, viewDot);
    }
    // Converts the failing id into its resource name for the exception text. getResourceName
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
