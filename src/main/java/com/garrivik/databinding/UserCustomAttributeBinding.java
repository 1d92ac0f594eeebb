/*
 * Wraps the custom attribute row layout in typed fields for a name text view and a value text view
 * under a ConstraintLayout root. inflate builds the layout and passes its root to bind, which
 * looks both children up by id and throws on the first absent one.
 */
package com.garrivik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.garrivik.R;
import com.garrivik.milestone.attributedtextview.LinkableTextView;
import com.garrivik.milestone.views.custom.SCTextView;

import androidx.viewbinding.ViewBindings;

/**
 * UserCustomAttributeBinding
 *
 * Binding class for the user custom attribute layout.
 * Provides access to the field name and field value views inside the ConstraintLayout root.
 */
public final class UserCustomAttributeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SCTextView tvFieldName;

  @NonNull
  public final LinkableTextView tvFieldValue;

  private UserCustomAttributeBinding(@NonNull ConstraintLayout rootView,
      @NonNull SCTextView tvFieldName, @NonNull LinkableTextView tvFieldValue) {
    this.rootView = rootView;
    this.tvFieldName = tvFieldName;
    this.tvFieldValue = tvFieldValue;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserCustomAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserCustomAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflating, so true needs a non-null parent.
    View root = inflater.inflate(R.layout.user_custom_attribute, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserCustomAttributeBinding bind(@NonNull View rootView) {
    // Leaving the block early means the view with the current id is missing.
    int id;
    // tv_fieldName is checked before tv_fieldValue, so if both are absent the exception names
    // tv_fieldName.
    missingId: {
      id = R.id.tv_fieldName;
      SCTextView tvFieldName = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldName == null) {
        break missingId;
      }

      id = R.id.tv_fieldValue;
      // The generic lookup casts to LinkableTextView on assignment, so a view of another type at
      // this id throws ClassCastException instead of returning null.
      LinkableTextView tvFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvFieldValue == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs last, after both children exist.
      return new UserCustomAttributeBinding((ConstraintLayout) rootView, tvFieldName, tvFieldValue);
    }
    // The message names the view by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
