/*
 * Wraps the list_item_username layout, a ConstraintLayout root with one SCTextView child. Either
 * inflate method creates the layout and delegates to bind. bind finds that child by id, casts it
 * and builds the holder, or throws a NullPointerException naming the id if the child is missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class ListItemUsernameBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView tvUsername;

  /**
   * Private, so bind is the only way to obtain an instance, and only after tv_username is found.
   */
  private ListItemUsernameBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView tvUsername) {
    this.rootView = rootView;
    this.tvUsername = tvUsername;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUsernameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the layout root, not the parent, is returned and bound, then attaches
   * it by hand when asked. attachToParent set to true requires a non-null parent.
   */
  @NonNull
  public static ListItemUsernameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_username, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails only if tv_username gives a null ViewBindings.findChildViewById result. If a view is found that is not an
   * SCTextView, a ClassCastException is thrown instead.
   */
  @NonNull
  public static ListItemUsernameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // There is only one lookup, so any break out of this block means tv_username was missing.
    missingId: {
      id = R.id.tv_username;
      SCTextView tvUsername = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast, after the
      // child was already found.
      return new ListItemUsernameBinding((ConstraintLayout) rootView, tvUsername);
    }
    // getResourceName maps the id to its full resource name for the message. It throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
