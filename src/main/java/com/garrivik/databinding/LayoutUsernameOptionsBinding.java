/*
 * Binds the username-options layout: a RecyclerView and an SCTextView under a ConstraintLayout
 * root. inflate inflates against an optional parent without attaching, adds the root to parent
 * only when asked, and passes it to bind. bind resolves both children in order and throws a
 * NullPointerException naming the first missing ID, so a returned binding always holds non-null
 * views.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutUsernameOptionsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvUsername;

  @NonNull
  public final SCTextView tvSelectUsername;

  private LayoutUsernameOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvUsername, @NonNull SCTextView tvSelectUsername) {
    this.rootView = rootView;
    this.rvUsername = rvUsername;
    this.tvSelectUsername = tvSelectUsername;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUsernameOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root gets no layout parameters from a container and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUsernameOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_username_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUsernameOptionsBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      // rv_username is checked first; if it is missing, tv_select_username is never looked up and
      // the error names rv_username.
      RecyclerView rvUsername = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rv_username);
      if (rvUsername == null) {
        id = R.id.rv_username;
        break missingId;
      }
      SCTextView tvSelectUsername = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.tv_select_username);
      if (tvSelectUsername == null) {
        id = R.id.tv_select_username;
        break missingId;
      }
      return new LayoutUsernameOptionsBinding((ConstraintLayout) rootView, rvUsername,
          tvSelectUsername);
    }
    // Only the break statements reach here, with id set to the missing view's resource ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
