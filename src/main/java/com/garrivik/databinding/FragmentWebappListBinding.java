/*
 * Binds the fragment_webapp_list layout to typed fields. Both inflate methods build the view tree
 * from the layout and pass its root to bind. bind looks up each required child by id, in field
 * order. At the first child that is absent it throws a NullPointerException naming that id;
 * otherwise it hands every view to the private constructor. The root RelativeLayout is returned by
 * getRoot and is also exposed as rrTopFrame, since bind takes that field from the root itself
 * rather than from a child.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class FragmentWebappListBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to RelativeLayout. It is held privately and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout noInternetRelativeLayout;

  @NonNull
  public final SCTextView noInternetText;

  @NonNull
  public final ImageView postImageLoading;

  /**
   * Same object as rootView: bind assigns it by casting the root instead of searching for a child.
   */
  @NonNull
  public final RelativeLayout rrTopFrame;

  @NonNull
  public final SCTextView timerInterval;

  @NonNull
  public final LinearLayout timerIntervalLayout;

  @NonNull
  public final FrameLayout topFrame;

  @NonNull
  public final LinearLayout tryAgainLayout;

  @NonNull
  public final RecyclerView webAppGridView;

  /**
   * Private, so bind is the only way to build an instance; every field is final and set once here.
   */
  private FragmentWebappListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout noInternetRelativeLayout, @NonNull SCTextView noInternetText,
      @NonNull ImageView postImageLoading, @NonNull RelativeLayout rrTopFrame,
      @NonNull SCTextView timerInterval, @NonNull LinearLayout timerIntervalLayout,
      @NonNull FrameLayout topFrame, @NonNull LinearLayout tryAgainLayout,
      @NonNull RecyclerView webAppGridView) {
    this.rootView = rootView;
    this.noInternetRelativeLayout = noInternetRelativeLayout;
    this.noInternetText = noInternetText;
    this.postImageLoading = postImageLoading;
    this.rrTopFrame = rrTopFrame;
    this.timerInterval = timerInterval;
    this.timerIntervalLayout = timerIntervalLayout;
    this.topFrame = topFrame;
    this.tryAgainLayout = tryAgainLayout;
    this.webAppGridView = webAppGridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebappListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, and the root
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebappListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for it, but attachToRoot is
    // always false here. Attaching is done by hand below, so the returned view is the inflated
    // root itself rather than the parent.
    View root = inflater.inflate(R.layout.fragment_webapp_list, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebappListBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // A break from this labeled block skips the constructor and falls through to the throw, with
    // id still holding the id that was not found. For example, if every lookup succeeds up to
    // timer_interval and that one returns null, the message names timer_interval.
    missingId: {
      id = R.id.no_internet_relative_layout;
      // findChildViewById searches only the root's descendants and returns null for every id if
      // the root is not a ViewGroup, so the root itself is never matched here.
      RelativeLayout noInternetRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetRelativeLayout == null) {
        break missingId;
      }

      id = R.id.no_internet_text;
      SCTextView noInternetText = ViewBindings.findChildViewById(rootView, id);
      if (noInternetText == null) {
        break missingId;
      }

      id = R.id.post_image_loading;
      ImageView postImageLoading = ViewBindings.findChildViewById(rootView, id);
      if (postImageLoading == null) {
        break missingId;
      }

      // No lookup and no update of id: the root is cast directly, so a root that is not a
      // RelativeLayout throws ClassCastException here rather than the missing-view exception.
      RelativeLayout rrTopFrame = (RelativeLayout) rootView;

      id = R.id.timer_interval;
      SCTextView timerInterval = ViewBindings.findChildViewById(rootView, id);
      if (timerInterval == null) {
        break missingId;
      }

      id = R.id.timer_interval_layout;
      LinearLayout timerIntervalLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerIntervalLayout == null) {
        break missingId;
      }

      id = R.id.top_frame;
      FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
      if (topFrame == null) {
        break missingId;
      }

      id = R.id.try_again_layout;
      LinearLayout tryAgainLayout = ViewBindings.findChildViewById(rootView, id);
      if (tryAgainLayout == null) {
        break missingId;
      }

      id = R.id.web_app_grid_view;
      RecyclerView webAppGridView = ViewBindings.findChildViewById(rootView, id);
      if (webAppGridView == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null.
      return new FragmentWebappListBinding((RelativeLayout) rootView, noInternetRelativeLayout,
          noInternetText, postImageLoading, rrTopFrame, timerInterval, timerIntervalLayout, topFrame,
          tryAgainLayout, webAppGridView);
    }
    // getResourceName gives the full package:type/entry name of the id, and throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
