/*
 * Binds the no-network layout, whose ConstraintLayout root doubles as the clNoNetwork container,
 * with two SCTextView children for the message and the try-again action. inflate creates the tree
 * and passes its root to bind. bind takes the container straight from the root, then looks up the
 * two text views in order and throws on the first one that is missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clNoNetwork;

  @NonNull
  public final SCTextView noInternetText;

  @NonNull
  public final SCTextView tvTryAgain;

  /**
   * Both rootView and clNoNetwork receive the same object, so getRoot() and clNoNetwork are
   * interchangeable.
   */
  private LayoutNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clNoNetwork, @NonNull SCTextView noInternetText,
      @NonNull SCTextView tvTryAgain) {
    this.rootView = rootView;
    this.clNoNetwork = clNoNetwork;
    this.noInternetText = noInternetText;
    this.tvTryAgain = tvTryAgain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root view itself is the cl_no_network container.
      ConstraintLayout clNoNetwork = (ConstraintLayout) rootView;

      // The root is cast to ConstraintLayout before any lookup, so a root of a different type
      // throws ClassCastException before a missing child can be reported.
      id = R.id.no_internet_text;
      SCTextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      SCTextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      // The second cast of rootView repeats the first; both refer to the object already held in
      // clNoNetwork.
      return new LayoutNoNetworkBinding((ConstraintLayout) rootView, clNoNetwork, noInternetText,
          tvTryAgain);
    }
    // Only the two child ids can reach this line, because clNoNetwork is never looked up by id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
