/*
 * Holds the two child views of the cc_user_card_view layout, a RoundedCornerImageView and an
 * SCTextView name label, under a FrameLayout root that getRoot returns. inflate builds the tree
 * and calls bind. bind looks up both IDs, image first, and throws naming the first one missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.RoundedCornerImageView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class CcUserCardViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedCornerImageView ccUserImageView;

  @NonNull
  public final SCTextView ccUserName;

  private CcUserCardViewBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedCornerImageView ccUserImageView, @NonNull SCTextView ccUserName) {
    this.rootView = rootView;
    this.ccUserImageView = ccUserImageView;
    this.ccUserName = ccUserName;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CcUserCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CcUserCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card's own root comes back. Attaching to parent, when
    // requested, follows as a separate addView.
    View root = inflater.inflate(R.layout.cc_user_card_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CcUserCardViewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break carries the failing ID out of the block.
    missingId: {
      id = R.id.cc_user_image_view;
      RoundedCornerImageView ccUserImageView = (RoundedCornerImageView) ViewBindings.findChildViewById(rootView, id);
      if (ccUserImageView == null) {
        break missingId;
      }

      id = R.id.cc_user_name;
      SCTextView ccUserName = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (ccUserName == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups succeed. A root that is not a FrameLayout
      // but has both children present fails at this point with ClassCastException.
      return new CcUserCardViewBinding((FrameLayout) rootView, ccUserImageView, ccUserName);
    }
    // Reached only after a break. The message names the missing child, image view first if both
    // are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
