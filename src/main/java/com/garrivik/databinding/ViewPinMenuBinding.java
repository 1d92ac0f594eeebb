/*
 * Binds the view_pin_menu layout: a RelativeLayout root with one required ImageView found by the
 * app_pin id. inflate builds the tree and bind checks for that child, throwing a
 * NullPointerException with the id's resource name when it is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garrivik.R;

import androidx.viewbinding.ViewBindings;

public final class ViewPinMenuBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView appPin;

  private ViewPinMenuBinding(@NonNull RelativeLayout rootView, @NonNull ImageView appPin) {
    this.rootView = rootView;
    this.appPin = appPin;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPinMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPinMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching to parent happens separately below and only when asked, so a null parent is fine
    // unless attachToParent is true.
    View root = inflater.inflate(R.layout.view_pin_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPinMenuBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.app_pin;
      // The cast runs before the null check, so a view with this id of another type fails with
      // ClassCastException, not the missing-view message.
      ImageView appPin = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (appPin == null) {
        break missingId;
      }

      // rootView is cast last; a root that is not a RelativeLayout fails here even though app_pin
      // was found.
      return new ViewPinMenuBinding((RelativeLayout) rootView, appPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
