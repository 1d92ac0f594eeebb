/*
 * Connects code to the action_view_alert layout: an alert icon and a count text view under a
 * ConstraintLayout root. Either inflate overload ends in bind. bind finds both children below the
 * root, or throws a NullPointerException naming the first one it could not find.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class ActionViewAlertBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivAlert;

  public final SCTextView tvAlertCount;

  private ActionViewAlertBinding(ConstraintLayout rootView, ImageView ivAlert,
      SCTextView tvAlertCount) {
    this.rootView = rootView;
    this.ivAlert = ivAlert;
    this.tvAlertCount = tvAlertCount;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActionViewAlertBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActionViewAlertBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached and is added to the parent afterwards, so when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.action_view_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActionViewAlertBinding bind(View rootView) {
    int id;
    // The icon is looked up before the count. If both are absent, the error names iv_alert,
    // because the first break leaves id on that view.
    missingId: {
      id = R.id.iv_alert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.tv_alert_count;
      SCTextView tvAlertCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlertCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout unchecked. A layout with a different root type would
      // fail here rather than at lookup.
      return new ActionViewAlertBinding((ConstraintLayout) rootView, ivAlert, tvAlertCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
