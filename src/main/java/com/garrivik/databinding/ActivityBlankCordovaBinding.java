/*
 * Wraps the root RelativeLayout of the activity_blank_cordova layout. The layout has no child
 * views with ids to look up, so bind only checks the root and casts it.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.garrivik.R;

public final class ActivityBlankCordovaBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private ActivityBlankCordovaBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityBlankCordovaBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBlankCordovaBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_blank_cordova, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBlankCordovaBinding bind(View rootView) {
    // With no child lookups to fail, this null check is the only NullPointerException bind raises.
    // A non-null root of the wrong type fails at the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBlankCordovaBinding((RelativeLayout) rootView);
  }
}
