/*
 * Holds typed references to the views of the thumbsignin_register layout, whose root is a
 * RelativeLayout. inflate creates the tree and calls bind. bind looks up six children by id (one
 * ImageView, one ProgressBar and four SCTextViews) and stores the root itself as rrTopLayout. If
 * any of the six ids is absent, bind throws a NullPointerException with that id's resource name,
 * and the first absent one in lookup order is the one reported.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ThumbsigninRegisterBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView dismissText;

  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ProgressBar progressbar;

  /**
   * Set from the root itself in bind rather than by id lookup.
   */
  @NonNull
  public final RelativeLayout rrTopLayout;

  @NonNull
  public final SCTextView skipThumblogin;

  @NonNull
  public final SCTextView tvThumb;

  @NonNull
  public final SCTextView tvYes;

  private ThumbsigninRegisterBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextView dismissText, @NonNull ImageView ivThumb, @NonNull ProgressBar progressbar,
      @NonNull RelativeLayout rrTopLayout, @NonNull SCTextView skipThumblogin,
      @NonNull SCTextView tvThumb, @NonNull SCTextView tvYes) {
    this.rootView = rootView;
    this.dismissText = dismissText;
    this.ivThumb = ivThumb;
    this.progressbar = progressbar;
    this.rrTopLayout = rrTopLayout;
    this.skipThumblogin = skipThumblogin;
    this.tvThumb = tvThumb;
    this.tvYes = tvYes;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbsigninRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbsigninRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value. addView attaches it only
    // when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.thumbsignin_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbsigninRegisterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookup order is dismiss_text, iv_thumb, progressbar, skip_thumblogin, tv_thumb, tv_yes. For
    // example, when progressbar is absent, the three later lookups are skipped and progressbar is
    // named.
    missingId: {
      id = R.id.dismiss_text;
      SCTextView dismissText = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (dismissText == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.progressbar;
      ProgressBar progressbar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressbar == null) {
        break missingId;
      }

      // The root is cast without a search or a null check, so it can never cause the missing-view
      // exception.
      RelativeLayout rrTopLayout = (RelativeLayout) rootView;

      id = R.id.skip_thumblogin;
      SCTextView skipThumblogin = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (skipThumblogin == null) {
        break missingId;
      }

      id = R.id.tv_thumb;
      SCTextView tvThumb = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvThumb == null) {
        break missingId;
      }

      id = R.id.tv_yes;
      SCTextView tvYes = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvYes == null) {
        break missingId;
      }

      // rootView and rrTopLayout receive the same instance; a root that is not a RelativeLayout
      // throws ClassCastException on either cast.
      return new ThumbsigninRegisterBinding((RelativeLayout) rootView, dismissText, ivThumb,
          progressbar, rrTopLayout, skipThumblogin, tvThumb, tvYes);
    }
    // The resolved name is that of the id that broke out, not of the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
