/*
 * Binds the layout_botpostaction_horizontal view, a LinearLayout root with three required
 * SCTextView children found by ID. inflate creates the view, and bind resolves btn_post_haction1,
 * 2 and 3 in that order, throwing on the first that is missing, so a constructed binding holds
 * three non-null views.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextView;

public final class LayoutBotpostactionHorizontalBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final SCTextView btnPostHaction1;

  public final SCTextView btnPostHaction2;

  public final SCTextView btnPostHaction3;

  private LayoutBotpostactionHorizontalBinding(LinearLayout rootView,
      SCTextView btnPostHaction1, SCTextView btnPostHaction2, SCTextView btnPostHaction3) {
    this.rootView = rootView;
    this.btnPostHaction1 = btnPostHaction1;
    this.btnPostHaction2 = btnPostHaction2;
    this.btnPostHaction3 = btnPostHaction3;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutBotpostactionHorizontalBinding bind(View rootView) {
    // id holds the view currently looked up, so a missing one can be reported
    int id;
    // Lookups run in field order, so if both the second and third views are absent, only
    // btn_post_haction2 is named in the exception.
    missingId: {
      id = R.id.btn_post_haction1;
      SCTextView btnPostHaction1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPostHaction1 == null) {
        break missingId;
      }

      id = R.id.btn_post_haction2;
      SCTextView btnPostHaction2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPostHaction2 == null) {
        break missingId;
      }

      id = R.id.btn_post_haction3;
      SCTextView btnPostHaction3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPostHaction3 == null) {
        break missingId;
      }

      // The LinearLayout cast assumes the layout root type; any other root type fails with a
      // ClassCastException.
      return new LayoutBotpostactionHorizontalBinding((LinearLayout) rootView, btnPostHaction1,
          btnPostHaction2, btnPostHaction3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static LayoutBotpostactionHorizontalBinding inflate(LayoutInflater inflater) {
    // The single-argument form passes a null parent, so the root gets no layout params from a
    // parent and is returned unattached.
    return inflate(inflater, null, false);
  }

  public static LayoutBotpostactionHorizontalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_botpostaction_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
