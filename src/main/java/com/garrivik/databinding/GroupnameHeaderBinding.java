/*
 * Binds the groupname_header layout to typed references for its group name text and the inner
 * groupPostName container; the RelativeLayout root is also exposed as groupPostHeader. inflate
 * creates the root and hands it to bind. bind looks up the two children in order and throws with
 * the first id that is missing.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupnameHeaderBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextView groupName;

  /**
   * Same object as rootView, because bind assigns it from the root cast, not from a lookup.
   */
  @NonNull
  public final RelativeLayout groupPostHeader;

  @NonNull
  public final RelativeLayout groupPostName;

  private GroupnameHeaderBinding(@NonNull RelativeLayout rootView, @NonNull SCTextView groupName,
      @NonNull RelativeLayout groupPostHeader, @NonNull RelativeLayout groupPostName) {
    this.rootView = rootView;
    this.groupName = groupName;
    this.groupPostHeader = groupPostHeader;
    this.groupPostName = groupPostName;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupnameHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupnameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout root rather than the parent; when
    // attaching is asked for, addView just after does it.
    View root = inflater.inflate(R.layout.groupname_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupnameHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.groupName;
      SCTextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException before
      // groupPostName is checked.
      RelativeLayout groupPostHeader = (RelativeLayout) rootView;

      id = R.id.groupPostName;
      RelativeLayout groupPostName = ViewBindings.findChildViewById(rootView, id);
      if (groupPostName == null) {
        break missingId;
      }

      return new GroupnameHeaderBinding((RelativeLayout) rootView, groupName, groupPostHeader,
          groupPostName);
    }
    // Reached only after a break, so id holds groupName or groupPostName, whichever was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
