/*
 * Gives typed access to the views of the tab_layout layout, whose root is a ConstraintLayout. The
 * inflate overloads inflate the tree and delegate to bind. bind looks up ctx_layout, divider, icon
 * and title by id and reuses the root as layout. divider is kept as a plain View with no cast, and
 * icon is cast to the Lottie library's LottieAnimationView.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class TabLayoutBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ctxLayout;

  /**
   * Stored as a plain View, so a view of any class with this id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  private TabLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ctxLayout, @NonNull View divider,
      @NonNull LottieAnimationView icon, @NonNull ConstraintLayout layout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ctxLayout = ctxLayout;
    this.divider = divider;
    this.icon = icon;
    this.layout = layout;
    this.title = title;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false), so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params. Attaching happens below, and only when attachToParent
    // is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Checks run in the order ctx_layout, divider, icon, title, and the first absent one is
    // reported.
    missingId: {
      id = R.id.ctx_layout;
      ConstraintLayout ctxLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (ctxLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon;
      LottieAnimationView icon = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // layout is the root and needs no search; id still holds R.id.icon, which cannot be reported
      // because nothing breaks out before title's id is assigned.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView and layout receive the same object.
      return new TabLayoutBinding((ConstraintLayout) rootView, ctxLayout, divider, icon, layout,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
