/*
 * Binds a layout made of a view pager and a tab layout under a RelativeLayout root. Bind finds
 * both by id and throws a NullPointerException naming the first one that is missing; the inflate
 * methods build the layout and then call bind.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.tabs.TabLayout;
import com.garrivik.R;
import com.garrivik.milestone.views.GarrivikViewPager;

import androidx.viewbinding.ViewBindings;

@SuppressWarnings("ALL")
public final class FragmentLikesViewsInfoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A custom pager type, so a view with the pager id must be a GarrivikViewPager or the cast in
   * bind fails.
   */
  @NonNull
  public final GarrivikViewPager pager;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentLikesViewsInfoBinding(@NonNull RelativeLayout rootView,
      @NonNull GarrivikViewPager pager, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLikesViewsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLikesViewsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(R.layout.fragment_likes_views_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLikesViewsInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks here with id still set, so the throw below can name it; success
    // returns from inside.
    missingId: {
      id = R.id.pager;
      GarrivikViewPager pager = (GarrivikViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The root cast assumes the layout's top view is a RelativeLayout; any other root type
      // throws ClassCastException here.
      return new FragmentLikesViewsInfoBinding((RelativeLayout) rootView, pager, tabLayout);
    }
    // If pager is missing, tab_layout is never searched and only pager is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
