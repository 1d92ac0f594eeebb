/*
 * Binds item_content_app, a row rooted at a RelativeLayout, to its name text, its image and the
 * image's container. inflate creates the row and defers to bind. bind looks up three children by
 * id, reuses the root itself as parentLayout, and throws naming the first id that is missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.imageview.ShapeableImageView;
import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ItemContentAppBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView contentName;

  @NonNull
  public final ShapeableImageView microImage;

  @NonNull
  public final RelativeLayout microImageContainer;

  /**
   * Refers to the same view as getRoot, taken from the root rather than found by id.
   */
  @NonNull
  public final RelativeLayout parentLayout;

  private ItemContentAppBinding(@NonNull RelativeLayout rootView, @NonNull SCTextView contentName,
      @NonNull ShapeableImageView microImage, @NonNull RelativeLayout microImageContainer,
      @NonNull RelativeLayout parentLayout) {
    this.rootView = rootView;
    this.contentName = contentName;
    this.microImage = microImage;
    this.microImageContainer = microImageContainer;
    this.parentLayout = parentLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContentAppBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContentAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row itself; it is added to parent below only when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_content_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContentAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in order: content_name, micro_image, then micro_image_container. The first
      // null breaks out with id naming that view.
      id = R.id.content_name;
      SCTextView contentName = ViewBindings.findChildViewById(rootView, id);
      if (contentName == null) {
        break missingId;
      }

      id = R.id.micro_image;
      ShapeableImageView microImage = ViewBindings.findChildViewById(rootView, id);
      if (microImage == null) {
        break missingId;
      }

      id = R.id.micro_image_container;
      RelativeLayout microImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (microImageContainer == null) {
        break missingId;
      }

      // This cast runs after all three lookups succeed, so the only failure left at this point is
      // a root that is not a RelativeLayout.
      RelativeLayout parentLayout = (RelativeLayout) rootView;

      return new ItemContentAppBinding((RelativeLayout) rootView, contentName, microImage,
          microImageContainer, parentLayout);
    }
    // Only a break reaches this point; the message names the first view that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
