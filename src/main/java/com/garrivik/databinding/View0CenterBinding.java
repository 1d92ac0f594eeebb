/*
 * Binds the view_0_center layout, with the same shape as View0Binding: a RelativeLayout root
 * exposed as channelViewContainer and a LinearLayout child with ID circle. The two classes differ
 * only in the layout resource that inflate reads, so each must be paired with its own layout.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garrivik.R;

public final class View0CenterBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout channelViewContainer;

  public final LinearLayout circle;

  private View0CenterBinding(RelativeLayout rootView, RelativeLayout channelViewContainer,
      LinearLayout circle) {
    this.rootView = rootView;
    this.channelViewContainer = channelViewContainer;
    this.circle = circle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static View0CenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static View0CenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Reads view_0_center; parent only gives layout params, and attaching happens through addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_0_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static View0CenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast, not looked up, because the root is the container; a root of another type throws
      // ClassCastException.
      RelativeLayout channelViewContainer = (RelativeLayout) rootView;

      id = R.id.circle;
      LinearLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      return new View0CenterBinding((RelativeLayout) rootView, channelViewContainer, circle);
    }
    // Reached only when circle is missing, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
