/*
 * Binds the fragment_group_post_list2 layout, whose root must be a FrameLayout, to six typed child
 * fields. Both inflate overloads funnel into bind, which resolves group_creation_layout,
 * group_creation_successful_layout, post_list_recyler_view, progress_bar, progress_bar_layout and
 * swipe_container in that order. Only when all six are found does it call the private constructor.
 * The first id that cannot be found ends the lookup with a NullPointerException naming that id, so
 * a returned binding has no null fields.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.adapters.ProgressCardView;
import com.garrivik.milestone.home.groups.views.GroupCreationSuccessfulLayout;

public final class FragmentGroupPostList2Binding {
  /**
   * Private, so callers reach the root only through getRoot; bind fills it with the view passed
   * in, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout groupCreationLayout;

  @NonNull
  public final GroupCreationSuccessfulLayout groupCreationSuccessfulLayout;

  @NonNull
  public final RecyclerView postListRecylerView;

  /**
   * Typed as the app's ProgressCardView; the lookup's generic result is assigned to this type, so
   * a view of another class under progress_bar fails with ClassCastException instead of returning
   * null.
   */
  @NonNull
  public final ProgressCardView progressBar;

  @NonNull
  public final RelativeLayout progressBarLayout;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentGroupPostList2Binding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout groupCreationLayout,
      @NonNull GroupCreationSuccessfulLayout groupCreationSuccessfulLayout,
      @NonNull RecyclerView postListRecylerView, @NonNull ProgressCardView progressBar,
      @NonNull RelativeLayout progressBarLayout, @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.groupCreationLayout = groupCreationLayout;
    this.groupCreationSuccessfulLayout = groupCreationSuccessfulLayout;
    this.postListRecylerView = postListRecylerView;
    this.progressBar = progressBar;
    this.progressBarLayout = progressBarLayout;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent for layout params and no attaching.
   */
  @NonNull
  public static FragmentGroupPostList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupPostList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only informs layout params. When attachToParent is
    // true the parent must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_group_post_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupPostList2Binding bind(@NonNull View rootView) {
    // Updated before each lookup so the throw after the block reports the id that failed.
    int id;
    missingId: {
      id = R.id.group_creation_layout;
      RelativeLayout groupCreationLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupCreationLayout == null) {
        break missingId;
      }

      id = R.id.group_creation_successful_layout;
      GroupCreationSuccessfulLayout groupCreationSuccessfulLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupCreationSuccessfulLayout == null) {
        break missingId;
      }

      id = R.id.post_list_recyler_view;
      RecyclerView postListRecylerView = ViewBindings.findChildViewById(rootView, id);
      if (postListRecylerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressCardView progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_bar_layout;
      RelativeLayout progressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLayout == null) {
        break missingId;
      }

      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }

      // Reached only if all six lookups succeeded; the cast throws ClassCastException if the root
      // is not a FrameLayout.
      return new FragmentGroupPostList2Binding((FrameLayout) rootView, groupCreationLayout,
          groupCreationSuccessfulLayout, postListRecylerView, progressBar, progressBarLayout,
          swipeContainer);
    }
    // Example: if swipe_container is absent, the five earlier lookups succeed, id holds
    // R.id.swipe_container, and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
