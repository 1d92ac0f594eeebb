/*
 * Wraps a layout with a RelativeLayout root holding a GarrivikViewPager; inflate builds it from
 * fragment_spot_home and bind checks it. The root is exposed twice, through getRoot and through
 * the public coordinator field. The view pager is the only child that bind must find.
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
import com.garrivik.milestone.views.GarrivikViewPager;

public final class FragmentSpotHomeBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, since bind sets both from the root it is given rather
   * than looking up an id.
   */
  @NonNull
  public final RelativeLayout coordinator;

  @NonNull
  public final GarrivikViewPager viewpager;

  private FragmentSpotHomeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout coordinator, @NonNull GarrivikViewPager viewpager) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.viewpager = viewpager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpotHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpotHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spot_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpotHomeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a RelativeLayout throws a
      // ClassCastException before the view pager is searched. No id check applies to the root.
      RelativeLayout coordinator = (RelativeLayout) rootView;

      // With a single lookup, any failure in this method's block reports the viewpager id.
      id = R.id.viewpager;
      GarrivikViewPager viewpager = ViewBindings.findChildViewById(rootView, R.id.viewpager);
      if (viewpager == null) {
        break missingId;
      }

      // Passes the same RelativeLayout twice, once as the root and once as coordinator.
      return new FragmentSpotHomeBinding((RelativeLayout) rootView, coordinator, viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
