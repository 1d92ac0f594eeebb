/*
 * Wraps the layout_custom_attribute_select layout, whose FrameLayout root has one required child,
 * msInput, a MaterialSpinner. Both inflate overloads funnel into bind. bind either returns a
 * binding holding that child or throws a NullPointerException naming the ms_input id when the
 * child is absent.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.MaterialSpinner;

import androidx.viewbinding.ViewBindings;

public final class LayoutCustomAttributeSelectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialSpinner msInput;

  private LayoutCustomAttributeSelectBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialSpinner msInput) {
    this.rootView = rootView;
    this.msInput = msInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomAttributeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomAttributeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but the root is added by hand below so that inflate
    // returns the root rather than the parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_custom_attribute_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomAttributeSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ms_input;
      MaterialSpinner msInput = (MaterialSpinner) ViewBindings.findChildViewById(rootView, id);
      if (msInput == null) {
        break missingId;
      }

      return new LayoutCustomAttributeSelectBinding((FrameLayout) rootView, msInput);
    }
    // Reached only through the break above, so id still holds R.id.ms_input and the message ends
    // in <package>:id/ms_input.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
