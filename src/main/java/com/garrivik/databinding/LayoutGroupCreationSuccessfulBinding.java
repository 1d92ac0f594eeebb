/*
 * Holds the views of the layout_group_creation_successful layout: a RelativeLayout root with two
 * SCTextViews and an ImageView named tickImage. The inflate overloads create the view tree,
 * optionally attach it to a parent, and pass the root to bind. bind checks add_users_txt,
 * successful_text and tick_image in that order and either returns the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutGroupCreationSuccessfulBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The add_users_txt id is also bound by LayoutGroupMemberAddedBinding; each binding searches
   * only its own root, so the two never pick up each other's view.
   */
  @NonNull
  public final SCTextView addUsersTxt;

  @NonNull
  public final SCTextView successfulText;

  @NonNull
  public final ImageView tickImage;

  private LayoutGroupCreationSuccessfulBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView addUsersTxt, @NonNull SCTextView successfulText,
      @NonNull ImageView tickImage) {
    this.rootView = rootView;
    this.addUsersTxt = addUsersTxt;
    this.successfulText = successfulText;
    this.tickImage = tickImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupCreationSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back detached; the caller must add getRoot() to a container before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupCreationSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the RelativeLayout root that bind casts;
    // the optional attach below needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_group_creation_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupCreationSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_users_txt;
      SCTextView addUsersTxt = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (addUsersTxt == null) {
        break missingId;
      }

      id = R.id.successful_text;
      SCTextView successfulText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (successfulText == null) {
        break missingId;
      }

      id = R.id.tick_image;
      ImageView tickImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tickImage == null) {
        break missingId;
      }

      // Casting to RelativeLayout means a root of any other type throws ClassCastException here,
      // after all three lookups have passed.
      return new LayoutGroupCreationSuccessfulBinding((RelativeLayout) rootView, addUsersTxt,
          successfulText, tickImage);
    }
    // If only tick_image is missing, the first two lookups pass, id = R.id.tick_image, and the
    // message ends in <package>:id/tick_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
