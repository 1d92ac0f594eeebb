/*
 * Inflates feed_tab_layout, either detached or into a parent, and binds its two required children,
 * failing with a NullPointerException that names the first one missing. bind looks up pager before
 * tabs_layout, so when both are absent only pager is reported.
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

/**
 * Binds feed_tab_layout: a RelativeLayout root holding a GarrivikViewPager with id pager and a
 * TabLayout with id tabs_layout.
 */
public final class FeedTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GarrivikViewPager pager;

  @NonNull
  public final TabLayout tabsLayout;

  private FeedTabLayoutBinding(@NonNull RelativeLayout rootView, @NonNull GarrivikViewPager pager,
      @NonNull TabLayout tabsLayout) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabsLayout = tabsLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params; attaching happens through addView only when attachToParent is
    // true, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.feed_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported by resource name.
    int id;
    // Setting id before each lookup lets the code after this block name exactly which view was
    // absent.
    missingId: {
      id = R.id.pager;
      // A view with the pager id that is not a GarrivikViewPager throws ClassCastException rather
      // than the missing-view error.
      GarrivikViewPager pager = (GarrivikViewPager) ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs_layout;
      TabLayout tabsLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabsLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or the cast throws ClassCastException.
      return new FeedTabLayoutBinding((RelativeLayout) rootView, pager, tabsLayout);
    }
    // getResourceName gives the exception a readable name instead of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
