/*
 * Binds the second post list layout, whose root is a SwipeRefreshLayout wrapping a
 * ConstraintLayout container and a RecyclerView. The root is exposed twice, through getRoot and as
 * the swipeContainer field, so both refer to the same object. inflate goes through bind. bind
 * looks up the two children in order and throws naming the first one it cannot find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class FragmentPostList2Binding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView postListRecylerView;

  /**
   * This is the same object as rootView: bind assigns it from the root rather than searching for
   * it.
   */
  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  private FragmentPostList2Binding(@NonNull SwipeRefreshLayout rootView,
      @NonNull ConstraintLayout container, @NonNull RecyclerView postListRecylerView,
      @NonNull SwipeRefreshLayout swipeContainer) {
    this.rootView = rootView;
    this.container = container;
    this.postListRecylerView = postListRecylerView;
    this.swipeContainer = swipeContainer;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostList2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostList2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, so the attach check below is the only place it joins parent.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_post_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostList2Binding bind(@NonNull View rootView) {
    // Looks up each required child; id keeps the one to report if it is missing.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.post_list_recyler_view;
      RecyclerView postListRecylerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (postListRecylerView == null) {
        // If the container was found but the list was not, the exception names
        // post_list_recyler_view.
        break missingId;
      }

      // The swipe container is the root itself, so this step cannot fail the id check. It throws
      // ClassCastException only if the root is not a SwipeRefreshLayout.
      SwipeRefreshLayout swipeContainer = (SwipeRefreshLayout) rootView;

      return new FragmentPostList2Binding((SwipeRefreshLayout) rootView, container,
          postListRecylerView, swipeContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
