/*
 * Holds typed references into the group_bottom_sheet_fragment layout, whose root is a
 * NestedScrollView. inflate builds the tree and passes its root to bind. bind checks seven
 * children by id in field order and throws a NullPointerException with the resource name of the
 * first absent one. Otherwise it hands all seven to the private constructor. Instances are
 * immutable, and getRoot returns the scroll view so callers can place it in a container.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class GroupBottomSheetFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot with its NestedScrollView type, so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText groupSearchBar;

  @NonNull
  public final RecyclerView groupsRecyclerView;

  @NonNull
  public final ImageView ivStartSrch;

  @NonNull
  public final SCTextView noGroupsText;

  @NonNull
  public final RelativeLayout toEveryoneContainer;

  @NonNull
  public final ImageView toEveryoneImageView;

  @NonNull
  public final SCTextView toEveryoneTextView;

  /**
   * Private: only bind builds instances, after every view argument has been checked non-null.
   */
  private GroupBottomSheetFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText groupSearchBar, @NonNull RecyclerView groupsRecyclerView,
      @NonNull ImageView ivStartSrch, @NonNull SCTextView noGroupsText,
      @NonNull RelativeLayout toEveryoneContainer, @NonNull ImageView toEveryoneImageView,
      @NonNull SCTextView toEveryoneTextView) {
    this.rootView = rootView;
    this.groupSearchBar = groupSearchBar;
    this.groupsRecyclerView = groupsRecyclerView;
    this.ivStartSrch = ivStartSrch;
    this.noGroupsText = noGroupsText;
    this.toEveryoneContainer = toEveryoneContainer;
    this.toEveryoneImageView = toEveryoneImageView;
    this.toEveryoneTextView = toEveryoneTextView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching stays manual so
    // the returned view is the inflated root.
    View root = inflater.inflate(R.layout.group_bottom_sheet_fragment, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Breaking out leaves id at the id of the failed lookup. For example, in a layout without
    // no_groups_text the first three lookups succeed and the exception names no_groups_text.
    missingId: {
      id = R.id.group_search_bar;
      // Only descendants of rootView are searched, and a root that is not a ViewGroup yields null
      // for every id, so the first id would be reported.
      EditText groupSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (groupSearchBar == null) {
        break missingId;
      }

      id = R.id.groups_recycler_view;
      RecyclerView groupsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (groupsRecyclerView == null) {
        break missingId;
      }

      id = R.id.iv_start_srch;
      ImageView ivStartSrch = ViewBindings.findChildViewById(rootView, id);
      if (ivStartSrch == null) {
        break missingId;
      }

      id = R.id.no_groups_text;
      SCTextView noGroupsText = ViewBindings.findChildViewById(rootView, id);
      if (noGroupsText == null) {
        break missingId;
      }

      id = R.id.to_everyone_container;
      RelativeLayout toEveryoneContainer = ViewBindings.findChildViewById(rootView, id);
      if (toEveryoneContainer == null) {
        break missingId;
      }

      id = R.id.to_everyone_image_view;
      ImageView toEveryoneImageView = ViewBindings.findChildViewById(rootView, id);
      if (toEveryoneImageView == null) {
        break missingId;
      }

      id = R.id.to_everyone_text_view;
      SCTextView toEveryoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (toEveryoneTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind was given a root of another type.
      return new GroupBottomSheetFragmentBinding((NestedScrollView) rootView, groupSearchBar,
          groupsRecyclerView, ivStartSrch, noGroupsText, toEveryoneContainer, toEveryoneImageView,
          toEveryoneTextView);
    }
    // Resolves the numeric id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
