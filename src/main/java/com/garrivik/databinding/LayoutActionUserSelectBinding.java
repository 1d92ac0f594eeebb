/*
 * Wraps the layout_action_user_select view as a ViewBinding whose root TextView is also exposed as
 * actionText; inflate creates the view from the layout and passes it to bind, which checks for
 * null and casts it.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

public final class LayoutActionUserSelectBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView actionText;

  private LayoutActionUserSelectBinding(TextView rootView, TextView actionText) {
    this.rootView = rootView;
    this.actionText = actionText;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static LayoutActionUserSelectBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // actionText is the root view itself, not a child, so both fields always refer to the same
    // TextView.
    TextView actionText = (TextView) rootView;

    return new LayoutActionUserSelectBinding((TextView) rootView, actionText);
  }

  public static LayoutActionUserSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutActionUserSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_action_user_select, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null; the one-argument inflate passes null
      // and false, so it never reaches this call.
      parent.addView(root);
    }
    return bind(root);
  }
}
