/*
 * Gives typed access to the loader chip, view pager and tab layout inside the group_layout layout,
 * whose root is a RelativeLayout. The inflate overloads inflate that layout and pass the root to
 * bind, which finds the three views in order and throws a NullPointerException with the first
 * missing id's resource name if any is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.tabs.TabLayout;
import com.garrivik.R;
import com.garrivik.milestone.views.GarrivikViewPager;

public final class GroupLayoutBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Chip loaderChip;

  @NonNull
  public final GarrivikViewPager pager;

  @NonNull
  public final TabLayout tabs;

  private GroupLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Chip loaderChip,
      @NonNull GarrivikViewPager pager, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.loaderChip = loaderChip;
    this.pager = pager;
    this.tabs = tabs;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false for the inflater, and addView does the attaching, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupLayoutBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      // Lookups run loader_chip, pager, tabs; if pager and tabs are both absent, the message names
      // only pager, because the break skips the tabs check.
      id = R.id.loader_chip;
      Chip loaderChip = ViewBindings.findChildViewById(rootView, R.id.loader_chip);
      if (loaderChip == null) {
        break missingId;
      }

      id = R.id.pager;
      GarrivikViewPager pager = ViewBindings.findChildViewById(rootView, R.id.pager);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, R.id.tabs);
      if (tabs == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new GroupLayoutBinding((RelativeLayout) rootView, loaderChip, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
