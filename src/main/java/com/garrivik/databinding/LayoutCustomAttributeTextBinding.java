/*
 * Binds the layout_custom_attribute_text layout: a RelativeLayout root holding an
 * SCTextInputEditText, an ImageView named ivClear and an SCTextInputLayout. A binding is produced,
 * whether through either inflate overload or by passing an existing view to bind, only when all
 * three ids are present. Otherwise bind throws a NullPointerException naming the first missing id
 * in the order et_input, iv_clear, til_input.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.garrivik.R;
import com.garrivik.milestone.views.custom.SCTextInputEditText;
import com.garrivik.milestone.views.custom.SCTextInputLayout;

import androidx.viewbinding.ViewBindings;

public final class LayoutCustomAttributeTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SCTextInputEditText etInput;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final SCTextInputLayout tilInput;

  private LayoutCustomAttributeTextBinding(@NonNull RelativeLayout rootView,
      @NonNull SCTextInputEditText etInput, @NonNull ImageView ivClear,
      @NonNull SCTextInputLayout tilInput) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.ivClear = ivClear;
    this.tilInput = tilInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomAttributeTextBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view comes back detached, and the caller must
    // add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomAttributeTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_custom_attribute_text, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomAttributeTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_input;
      SCTextInputEditText etInput = (SCTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.til_input;
      SCTextInputLayout tilInput = (SCTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (tilInput == null) {
        break missingId;
      }

      // rootView is cast to RelativeLayout; binding a view whose root is of another type throws
      // ClassCastException rather than the missing-view error.
      return new LayoutCustomAttributeTextBinding((RelativeLayout) rootView, etInput, ivClear,
          tilInput);
    }
    // If both iv_clear and til_input were absent, checking stops at iv_clear, so only that name
    // appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
