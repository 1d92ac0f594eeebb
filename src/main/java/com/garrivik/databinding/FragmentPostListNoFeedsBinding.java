/*
 * Binds the empty feed layout, a RelativeLayout root holding an image and a text view that callers
 * reach through the noCues and noCuesRectShape fields. inflate creates the tree detached, adds it
 * to parent only on request, and passes the root to bind. bind checks the image first and the text
 * second, so the exception names whichever of them is found missing first.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class FragmentPostListNoFeedsBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView noCues;

  @NonNull
  public final SCTextView noCuesRectShape;

  private FragmentPostListNoFeedsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView noCues, @NonNull SCTextView noCuesRectShape) {
    this.rootView = rootView;
    this.noCues = noCues;
    this.noCuesRectShape = noCuesRectShape;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostListNoFeedsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostListNoFeedsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since the root is added to it on the following
    // line.
    View root = inflater.inflate(R.layout.fragment_post_list_no_feeds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostListNoFeedsBinding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.no_cues;
      ImageView noCues = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (noCues == null) {
        // If the image is missing, the text view is never looked up, and the error reports no_cues
        // even when both are absent.
        break missingId;
      }

      id = R.id.no_cues_rect_shape;
      SCTextView noCuesRectShape = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (noCuesRectShape == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a RelativeLayout.
      return new FragmentPostListNoFeedsBinding((RelativeLayout) rootView, noCues,
          noCuesRectShape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
