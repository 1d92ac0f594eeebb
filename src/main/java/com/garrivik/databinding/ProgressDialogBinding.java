/*
 * Wraps the progress_dialog layout, whose LinearLayout root is the only view it exposes. inflate
 * creates the layout and calls bind, which performs no child lookups and simply casts the root.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.garrivik.R;

public final class ProgressDialogBinding {
  private final LinearLayout rootView;

  public final LinearLayout progressRoot;

  private ProgressDialogBinding(LinearLayout rootView,
      LinearLayout progressRoot) {
    this.rootView = rootView;
    this.progressRoot = progressRoot;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static ProgressDialogBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ProgressDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProgressDialogBinding bind(View rootView) {
    // With no child lookups there is no missing-id path, so a null root is rejected explicitly
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // progressRoot is the root itself; both fields and getRoot refer to the same LinearLayout. A
    // root of any other type throws ClassCastException.
    LinearLayout progressRoot = (LinearLayout) rootView;

    return new ProgressDialogBinding((LinearLayout) rootView, progressRoot);
  }
}
