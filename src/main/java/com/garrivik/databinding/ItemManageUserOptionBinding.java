/*
 * Binds the manage user option row layout: two guidelines, an arrow icon and three text views
 * under a ConstraintLayout root. inflate creates the root detached, attaches it when requested and
 * calls bind. bind resolves the six children in field order and throws a NullPointerException
 * naming the first one it cannot find. The binding keeps only these references and no other state.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ItemManageUserOptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same R.id constants as the device list binding. Lookups only search beneath the root
   * passed to bind, so the two layouts do not interfere.
   */
  @NonNull
  public final Guideline guidelineEnd1;

  @NonNull
  public final Guideline guidelineStart1;

  @NonNull
  public final ImageView ivRightArrow;

  @NonNull
  public final SCTextView tvCount;

  @NonNull
  public final SCTextView tvLabel;

  @NonNull
  public final SCTextView tvLabelDescription;

  /**
   * The parameter order must match the call in bind. tvCount, tvLabel and tvLabelDescription share
   * a type, so swapping them still compiles but binds the wrong views.
   */
  private ItemManageUserOptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineEnd1, @NonNull Guideline guidelineStart1,
      @NonNull ImageView ivRightArrow, @NonNull SCTextView tvCount, @NonNull SCTextView tvLabel,
      @NonNull SCTextView tvLabelDescription) {
    this.rootView = rootView;
    this.guidelineEnd1 = guidelineEnd1;
    this.guidelineStart1 = guidelineStart1;
    this.ivRightArrow = ivRightArrow;
    this.tvCount = tvCount;
    this.tvLabel = tvLabel;
    this.tvLabelDescription = tvLabelDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemManageUserOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemManageUserOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from returning the parent, so bind receives the row root.
    View root = inflater.inflate(R.layout.item_manage_user_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemManageUserOptionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.guideline_end1;
      Guideline guidelineEnd1 = ViewBindings.findChildViewById(rootView, R.id.guideline_end1);
      if (guidelineEnd1 == null) {
        break missingId;
      }

      id = R.id.guideline_start1;
      Guideline guidelineStart1 = ViewBindings.findChildViewById(rootView, R.id.guideline_start1);
      if (guidelineStart1 == null) {
        break missingId;
      }

      id = R.id.iv_right_arrow;
      ImageView ivRightArrow = ViewBindings.findChildViewById(rootView, R.id.iv_right_arrow);
      if (ivRightArrow == null) {
        break missingId;
      }

      id = R.id.tv_count;
      SCTextView tvCount = ViewBindings.findChildViewById(rootView, R.id.tv_count);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_label;
      SCTextView tvLabel = ViewBindings.findChildViewById(rootView, R.id.tv_label);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_description;
      SCTextView tvLabelDescription = ViewBindings.findChildViewById(rootView, R.id.tv_label_description);
      if (tvLabelDescription == null) {
        break missingId;
      }

      return new ItemManageUserOptionBinding((ConstraintLayout) rootView, guidelineEnd1,
          guidelineStart1, ivRightArrow, tvCount, tvLabel, tvLabelDescription);
    }
    // Reached only through a break, with id naming the failed lookup. For example, it names
    // tv_label when the count view was found but the label was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
