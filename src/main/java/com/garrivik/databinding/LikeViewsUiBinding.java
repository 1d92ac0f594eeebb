/*
 * Binds a RelativeLayout-rooted layout holding a LinearLayout and a view-count SCTextView. Both
 * inflate overloads end in bind, which looks up the two children and reuses the root as the
 * viewslikescount field. bind either returns a complete binding or throws a NullPointerException
 * naming the first absent ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LikeViewsUiBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llLikedviewRoot;

  @NonNull
  public final SCTextView viewCount;

  @NonNull
  public final RelativeLayout viewslikescount;

  private LikeViewsUiBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llLikedviewRoot, @NonNull SCTextView viewCount,
      @NonNull RelativeLayout viewslikescount) {
    this.rootView = rootView;
    this.llLikedviewRoot = llLikedviewRoot;
    this.viewCount = viewCount;
    this.viewslikescount = viewslikescount;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeViewsUiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeViewsUiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so parent can supply layout parameters. attachToParent true
    // then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.like_views_ui, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeViewsUiBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      // This child is checked first, so if both children are missing the error names
      // ll_likedview_root.
      LinearLayout llLikedviewRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_likedview_root);
      if (llLikedviewRoot == null) {
        id = R.id.ll_likedview_root;
        break missingId;
      }
      SCTextView viewCount = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.view_count);
      if (viewCount == null) {
        id = R.id.view_count;
        break missingId;
      }
      // viewslikescount is the root itself, cast rather than searched for, so it needs no null
      // check. It is the same object that getRoot returns.
      RelativeLayout viewslikescount = (RelativeLayout) rootView;

      return new LikeViewsUiBinding((RelativeLayout) rootView, llLikedviewRoot, viewCount,
          viewslikescount);
    }
    // Only the break statements reach this line, each having set id to the absent child's resource
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
