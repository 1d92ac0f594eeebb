/*
 * Binds the view_0 layout: a RelativeLayout root, also exposed as channelViewContainer, that holds
 * one LinearLayout with ID circle. inflate creates the tree and passes its root to bind. bind
 * throws a NullPointerException naming the circle ID if that child is absent.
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

public final class View0Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout channelViewContainer;

  public final LinearLayout circle;

  private View0Binding(RelativeLayout rootView, RelativeLayout channelViewContainer,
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
  public static View0Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static View0Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static View0Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is the container itself, reached by cast; a root that is not a RelativeLayout
      // throws ClassCastException.
      RelativeLayout channelViewContainer = (RelativeLayout) rootView;

      // This is the only lookup, so circle is the only ID the exception can name.
      id = R.id.circle;
      LinearLayout circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      return new View0Binding((RelativeLayout) rootView, channelViewContainer, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
