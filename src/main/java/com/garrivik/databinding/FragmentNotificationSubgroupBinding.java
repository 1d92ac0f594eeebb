/*
 * Binds a ConstraintLayout root and its one SCTextView, sub_group_name. Inflation goes through
 * bind, which throws a NullPointerException naming that id when the text view cannot be found.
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

public final class FragmentNotificationSubgroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView subGroupName;

  private FragmentNotificationSubgroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView subGroupName) {
    this.rootView = rootView;
    this.subGroupName = subGroupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationSubgroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a tree with no parent and unresolved root layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationSubgroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is consulted only for layout parameters, so the inflated root, not the parent,
    // reaches bind.
    View root = inflater.inflate(R.layout.fragment_notification_subgroup, parent, false);
    if (attachToParent) {
      // A null parent makes this throw a NullPointerException when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationSubgroupBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // With a single lookup, any break reports sub_group_name.
    missingId: {
      id = R.id.sub_group_name;
      SCTextView subGroupName = ViewBindings.findChildViewById(rootView, id);
      if (subGroupName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout.
      return new FragmentNotificationSubgroupBinding((ConstraintLayout) rootView, subGroupName);
    }
    // The resolved name, such as com.garrivik:id/sub_group_name, identifies the absent view in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
