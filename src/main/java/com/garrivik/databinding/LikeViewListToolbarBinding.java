/*
 * Binds a toolbar layout whose root is the Toolbar itself, holding a LinearLayout with two count
 * SCTextViews. inflate inflates against an optional parent, attaches on request and calls bind.
 * bind finds likesCount, ll_viewsLikes and viewsCount among the root's children, reuses the root
 * as the toolbar field, and throws a NullPointerException naming the first missing ID.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

public final class LikeViewListToolbarBinding {
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final SCTextView likesCount;

  @NonNull
  public final LinearLayout llViewsLikes;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SCTextView viewsCount;

  private LikeViewListToolbarBinding(@NonNull Toolbar rootView, @NonNull SCTextView likesCount,
      @NonNull LinearLayout llViewsLikes, @NonNull Toolbar toolbar,
      @NonNull SCTextView viewsCount) {
    this.rootView = rootView;
    this.likesCount = likesCount;
    this.llViewsLikes = llViewsLikes;
    this.toolbar = toolbar;
    this.viewsCount = viewsCount;
  }

  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static LikeViewListToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LikeViewListToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout parameters here. addView attaches the root afterwards when
    // requested, and parent must then not be null.
    View root = inflater.inflate(R.layout.like_view_list_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LikeViewListToolbarBinding bind(@NonNull View rootView) {
    // Every required child view must be present; the first missing one is reported by its ID.
    int id;
    missingId: {
      SCTextView likesCount = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.likesCount);
      if (likesCount == null) {
        id = R.id.likesCount;
        break missingId;
      }
      LinearLayout llViewsLikes = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.ll_viewsLikes);
      if (llViewsLikes == null) {
        id = R.id.ll_viewsLikes;
        break missingId;
      }
      // toolbar is the root itself, so it is cast from rootView rather than looked up; the toolbar
      // field and getRoot() return the same object.
      Toolbar toolbar = (Toolbar) rootView;

      // viewsCount is checked after the toolbar cast, so a missing viewsCount is reported only
      // when likesCount and ll_viewsLikes were found.
      SCTextView viewsCount = (SCTextView) ViewBindings.findChildViewById(rootView, R.id.viewsCount);
      if (viewsCount == null) {
        id = R.id.viewsCount;
        break missingId;
      }
      return new LikeViewListToolbarBinding((Toolbar) rootView, likesCount, llViewsLikes, toolbar,
          viewsCount);
    }
    // Example: a missing ll_viewsLikes sets id to R.id.ll_viewsLikes, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
