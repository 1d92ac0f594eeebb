/*
 * Binds the fragment_invite_user_in_spot layout, rooted at a ConstraintLayout, to one RecyclerView
 * and to the root under a second name. With only one child to find, bind throws directly when it
 * is missing instead of breaking out of a labeled block.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class FragmentInviteUserInSpotBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final RecyclerView rvInviteUserInSpot;

  private FragmentInviteUserInSpotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull RecyclerView rvInviteUserInSpot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.rvInviteUserInSpot = rvInviteUserInSpot;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviteUserInSpotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviteUserInSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; a true attachToParent requires a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.fragment_invite_user_in_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviteUserInSpotBinding bind(@NonNull View rootView) {
    // clRoot is the root itself; a root that is not a ConstraintLayout throws ClassCastException
    // here, before any lookup.
    ConstraintLayout clRoot = (ConstraintLayout) rootView;

    int id = R.id.rv_invite_user_in_spot;
    RecyclerView rvInviteUserInSpot = ViewBindings.findChildViewById(rootView, id);
    // The only required child; if absent, the message names rv_invite_user_in_spot.
    if (rvInviteUserInSpot == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView and clRoot receive the same object, so getRoot() and clRoot are interchangeable.
    return new FragmentInviteUserInSpotBinding((ConstraintLayout) rootView, clRoot,
        rvInviteUserInSpot);
  }
}
