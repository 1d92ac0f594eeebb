/*
 * Binds the item_chat_group_list row, whose root is a ConstraintLayout, to typed fields for the
 * group image, name, description, status text, lock icon and a join control. The join control is
 * made of a LinearLayout, a text and a progress bar. Rows come from either inflate overload or
 * from bind on an existing view. bind resolves eight children by id in declaration order, reuses
 * the root as parentLayout, and throws naming the first id it cannot find. Fields are final and
 * set once per binding.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemChatGroupListBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView groupDescription;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final SCTextView groupName;

  /**
   * bind assigns the found view to this type, so a view of another class under join_btn fails with
   * ClassCastException during binding.
   */
  @NonNull
  public final LinearLayout joinBtn;

  @NonNull
  public final ProgressBar joinProgressBar;

  @NonNull
  public final SCTextView joinTxt;

  @NonNull
  public final ImageView lockImg;

  @NonNull
  public final ConstraintLayout parentLayout;

  @NonNull
  public final SCTextView statusTxt;

  private ItemChatGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView groupDescription, @NonNull ShapeableImageView groupImage,
      @NonNull SCTextView groupName, @NonNull LinearLayout joinBtn,
      @NonNull ProgressBar joinProgressBar, @NonNull SCTextView joinTxt, @NonNull ImageView lockImg,
      @NonNull ConstraintLayout parentLayout, @NonNull SCTextView statusTxt) {
    this.rootView = rootView;
    this.groupDescription = groupDescription;
    this.groupImage = groupImage;
    this.groupName = groupName;
    this.joinBtn = joinBtn;
    this.joinProgressBar = joinProgressBar;
    this.joinTxt = joinTxt;
    this.lockImg = lockImg;
    this.parentLayout = parentLayout;
    this.statusTxt = statusTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached row with no parent, leaving it to the caller to place getRoot() in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the row, so the returned view is the row itself;
    // parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_chat_group_list, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatGroupListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If group_description is missing, no other lookup runs and the error names
      // group_description.
      id = R.id.group_description;
      SCTextView groupDescription = ViewBindings.findChildViewById(rootView, id);
      if (groupDescription == null) {
        break missingId;
      }

      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_name;
      SCTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.join_btn;
      LinearLayout joinBtn = ViewBindings.findChildViewById(rootView, id);
      if (joinBtn == null) {
        break missingId;
      }

      id = R.id.join_progress_bar;
      ProgressBar joinProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (joinProgressBar == null) {
        break missingId;
      }

      id = R.id.join_txt;
      SCTextView joinTxt = ViewBindings.findChildViewById(rootView, id);
      if (joinTxt == null) {
        break missingId;
      }

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      // The root itself is the parentLayout, with no lookup. The cast precedes the status_txt
      // check, so a wrong root type is reported before a missing status_txt.
      ConstraintLayout parentLayout = (ConstraintLayout) rootView;

      id = R.id.status_txt;
      SCTextView statusTxt = ViewBindings.findChildViewById(rootView, id);
      if (statusTxt == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null views.
      return new ItemChatGroupListBinding((ConstraintLayout) rootView, groupDescription, groupImage,
          groupName, joinBtn, joinProgressBar, joinTxt, lockImg, parentLayout, statusTxt);
    }
    // The int id of the failed lookup is converted to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
