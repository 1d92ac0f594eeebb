/*
 * Binds the selectable_text_view layout, whose root is a RelativeLayout, to five typed fields.
 * bind finds four children by id in a fixed order, takes groupNameContainer directly from the
 * root, and then constructs the binding. The first id it cannot find is named in a
 * NullPointerException.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class SelectableTextViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView groupImage;

  @NonNull
  public final RelativeLayout groupImageContainer;

  /**
   * This is the same RelativeLayout object as the private rootView that getRoot returns.
   */
  @NonNull
  public final RelativeLayout groupNameContainer;

  @NonNull
  public final SCTextView groupNameTextView;

  @NonNull
  public final ImageView tickIcon;

  private SelectableTextViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView groupImage, @NonNull RelativeLayout groupImageContainer,
      @NonNull RelativeLayout groupNameContainer, @NonNull SCTextView groupNameTextView,
      @NonNull ImageView tickIcon) {
    this.rootView = rootView;
    this.groupImage = groupImage;
    this.groupImageContainer = groupImageContainer;
    this.groupNameContainer = groupNameContainer;
    this.groupNameTextView = groupNameTextView;
    this.tickIcon = tickIcon;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableTextViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies LayoutParams. The explicit addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.selectable_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableTextViewBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.group_image;
      ShapeableImageView groupImage = ViewBindings.findChildViewById(rootView, id);
      if (groupImage == null) {
        break missingId;
      }

      id = R.id.group_image_container;
      RelativeLayout groupImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (groupImageContainer == null) {
        break missingId;
      }

      // findChildViewById searches only below the root, so the root is taken by cast instead. This
      // cast runs after the first two lookups, so a root of the wrong type throws
      // ClassCastException here, before group_name_text_view and tick_icon are checked.
      RelativeLayout groupNameContainer = (RelativeLayout) rootView;

      id = R.id.group_name_text_view;
      SCTextView groupNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (groupNameTextView == null) {
        break missingId;
      }

      id = R.id.tick_icon;
      ImageView tickIcon = ViewBindings.findChildViewById(rootView, id);
      if (tickIcon == null) {
        break missingId;
      }

      // rootView and groupNameContainer receive the same object.
      return new SelectableTextViewBinding((RelativeLayout) rootView, groupImage,
          groupImageContainer, groupNameContainer, groupNameTextView, tickIcon);
    }
    // Only a failed lookup reaches this line; the failing id's full resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
