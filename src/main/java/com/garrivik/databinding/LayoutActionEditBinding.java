/*
 * Wraps the layout_action_edit view, whose root is a single TextView, as a ViewBinding; inflate
 * builds the view and passes it to bind, which casts it and stores it as the root.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

public final class LayoutActionEditBinding implements ViewBinding {
  private final TextView rootView;

  private LayoutActionEditBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static LayoutActionEditBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type fails here with a ClassCastException.
    return new LayoutActionEditBinding((TextView) rootView);
  }

  public static LayoutActionEditBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutActionEditBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.layout_action_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
