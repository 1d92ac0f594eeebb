/*
 * Wraps the layout_group_member_added layout, a LinearLayout root with an SCTextView named
 * addUsersTxt and an ImageView named doneCircle. Either inflate overload creates the tree and
 * hands the root to bind. bind requires both ids and throws a NullPointerException naming
 * add_users_txt or done_circle, whichever is missing first.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LayoutGroupMemberAddedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SCTextView addUsersTxt;

  @NonNull
  public final ImageView doneCircle;

  private LayoutGroupMemberAddedBinding(@NonNull LinearLayout rootView,
      @NonNull SCTextView addUsersTxt, @NonNull ImageView doneCircle) {
    this.rootView = rootView;
    this.addUsersTxt = addUsersTxt;
    this.doneCircle = doneCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGroupMemberAddedBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the view is returned detached, without
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGroupMemberAddedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment is done by addView below, which fails
    // on a null parent.
    View root = inflater.inflate(R.layout.layout_group_member_added, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGroupMemberAddedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Shares the add_users_txt id with the group-creation layout; the lookup is scoped to this
      // root, so only this layout's view is found.
      id = R.id.add_users_txt;
      SCTextView addUsersTxt = (SCTextView) ViewBindings.findChildViewById(rootView, id);
      if (addUsersTxt == null) {
        break missingId;
      }

      id = R.id.done_circle;
      ImageView doneCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneCircle == null) {
        break missingId;
      }

      // Both lookups succeeded; the root must be a LinearLayout for this cast to pass.
      return new LayoutGroupMemberAddedBinding((LinearLayout) rootView, addUsersTxt, doneCircle);
    }
    // With done_circle absent, id = R.id.done_circle and the message ends in
    // <package>:id/done_circle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
