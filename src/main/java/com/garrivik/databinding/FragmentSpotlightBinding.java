/*
 * Wraps the fragment_spotlight view tree: a ConstraintLayout root with one required child, a
 * StickyPostsCardView bound as cvSpotlight. inflate creates the tree and defers to bind. bind
 * either returns a binding with that child set or throws NullPointerException naming the missing
 * id.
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
import com.garrivik.milestone.views.StickyPostsCardView;

public final class FragmentSpotlightBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StickyPostsCardView cvSpotlight;

  private FragmentSpotlightBinding(@NonNull ConstraintLayout rootView,
      @NonNull StickyPostsCardView cvSpotlight) {
    this.rootView = rootView;
    this.cvSpotlight = cvSpotlight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpotlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent, if given, only shapes the root's LayoutParams during inflation. It must be non-null
   * when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static FragmentSpotlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spotlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotlightBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its id to report it below.
    int id;
    missingId: {
      id = R.id.cv_spotlight;
      StickyPostsCardView cvSpotlight = ViewBindings.findChildViewById(rootView, id);
      if (cvSpotlight == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout, even when
      // cv_spotlight was found.
      return new FragmentSpotlightBinding((ConstraintLayout) rootView, cvSpotlight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
